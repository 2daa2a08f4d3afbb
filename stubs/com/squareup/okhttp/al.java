// Stand-in: OkHttp 2.7.5's RequestBody under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

import java.io.IOException;

public abstract class al {
    /** set for bodies made by the real library (create, multipart); app subclasses leave it null */
    RequestBody real;

    public abstract ad a();

    public long b() {
        try {
            return real == null ? -1L : real.contentLength();
        } catch (IOException e) {
            return -1L;
        }
    }

    public abstract void a(a.h sink) throws IOException;

    /** create(): ad may be null. */
    public static al a(final ad type, String content) {
        al body = new al() {
            public ad a() {
                return type;
            }

            public void a(a.h sink) throws IOException {
                real.writeTo(sink.real);
            }
        };
        body.real = RequestBody.create(type == null ? null : type.real, content);
        return body;
    }

    RequestBody toReal() {
        if (real != null) {
            return real;
        }
        return new RequestBody() {
            public MediaType contentType() {
                ad type = a();
                return type == null ? null : type.real;
            }

            public long contentLength() {
                return b();
            }

            public void writeTo(okio.BufferedSink sink) throws IOException {
                a(new a.h(sink));
            }
        };
    }
}
