// Stand-in: OkHttp 2.7.5's Request under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

public class aj {
    final Request real;

    aj(Request real) {
        this.real = real;
    }

    public ak b() {
        return new ak(real);
    }

    public String toString() {
        return real.toString();
    }
}
