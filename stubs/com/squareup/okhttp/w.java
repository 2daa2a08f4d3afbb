// Stand-in: OkHttp 2.7.5's Headers under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

public class w {
    final Headers real;

    w(Headers real) {
        this.real = real;
    }

    public x a() {
        return new x(real.newBuilder());
    }

    public int size() {
        return real.size();
    }

    public String name(int index) {
        return real.name(index);
    }

    public String get(String name) {
        return real.get(name);
    }
}
