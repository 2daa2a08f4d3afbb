// Stand-in: OkHttp 2.7.5's OkHttpClient under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class ag {
    final OkHttpClient real = new OkHttpClient();
    public s c = new s(real.getDispatcher());
    public CookieHandler j;
    public b p_2;
    public int v = 10000, w = 10000, x = 10000;

    /** newCall: the fields the app writes directly are pushed into the real client first. */
    public f a(aj request) {
        real.setConnectTimeout(v, TimeUnit.MILLISECONDS);
        real.setReadTimeout(w, TimeUnit.MILLISECONDS);
        real.setWriteTimeout(x, TimeUnit.MILLISECONDS);
        real.setCookieHandler(j);
        final b auth = p_2;
        real.setAuthenticator(auth == null ? null : new Authenticator() {
            public Request authenticate(Proxy proxy, Response response) throws IOException {
                aj next = auth.a(proxy, new an(response));
                return next == null ? null : next.real;
            }

            public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
                aj next = auth.b(proxy, new an(response));
                return next == null ? null : next.real;
            }
        });
        return new f(this, real.newCall(request.real));
    }

    public ag a(Object tag) {
        real.cancel(tag);
        return this;
    }
}
