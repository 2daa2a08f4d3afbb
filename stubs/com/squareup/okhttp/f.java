// Stand-in: OkHttp 2.7.5's Call under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

import java.io.IOException;

public class f {
    public final ag a;
    public boolean b;
    final Call real;

    f(ag client, Call real) {
        this.a = client;
        this.real = real;
    }

    public an a() throws IOException {
        try {
            return new an(real.execute());
        } finally {
            b = real.isCanceled();
        }
    }
}
