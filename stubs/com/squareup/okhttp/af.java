// Stand-in: OkHttp 2.7.5's multipart request body (MultipartBuilder.build()) under the shrunk name the app uses.
package com.squareup.okhttp;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public class af extends al {
    public af(ad type, ByteString boundary, List headers, List bodies) {
        MultipartBuilder builder = new MultipartBuilder(boundary.utf8()).type(type.real);
        for (int n = 0; n < bodies.size(); n++) {
            builder.addPart((Headers) headers.get(n), ((al) bodies.get(n)).toReal());
        }
        real = builder.build();
    }

    public ad a() {
        return ad.a(real.contentType().toString());
    }

    public void a(a.h sink) throws IOException {
        real.writeTo(sink.real);
    }
}
