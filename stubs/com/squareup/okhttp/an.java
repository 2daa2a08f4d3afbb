// Stand-in: OkHttp 2.7.5's Response under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

public class an {
    public aj a;
    public int c;
    public w f;
    public ap g;

    an(Response real) {
        a = new aj(real.request());
        c = real.code();
        f = new w(real.headers());
        g = real.body() == null ? null : new ap(real.body());
    }

    public String toString() {
        return "Response{code=" + c + ", request=" + a + "}";
    }
}
