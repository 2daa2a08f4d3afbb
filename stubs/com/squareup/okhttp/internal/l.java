// Stand-in: OkHttp 2.7.5's internal Util under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp.internal;

import java.io.Closeable;
import java.nio.charset.Charset;

public class l {
    public static final Charset c = Util.UTF_8;

    public static void a(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
