// Stand-in: OkHttp 2.7.5's Headers.Builder under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

public class x {
    final Headers.Builder real;

    public x() {
        this(new Headers.Builder());
    }

    x(Headers.Builder real) {
        this.real = real;
    }

    public w a() {
        return new w(real.build());
    }

    public x c(String name, String value) {
        real.set(name, value);
        return this;
    }
}
