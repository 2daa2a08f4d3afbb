// Stand-in: OkHttp 2.7.5's ResponseBody under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class ap implements Closeable {
    final ResponseBody real;

    ap(ResponseBody real) {
        this.real = real;
    }

    public ad a() {
        MediaType type = real.contentType();
        return type == null ? null : ad.a(type.toString());
    }

    /** byteStream(): the app calls it where no checked exception may pass, so an I/O error passes unchecked. */
    public InputStream c() {
        try {
            return real.byteStream();
        } catch (IOException e) {
            throw a.h.<RuntimeException>rethrow(e);
        }
    }

    public byte[] e() throws IOException {
        return real.bytes();
    }

    public void close() throws IOException {
        real.close();
    }
}
