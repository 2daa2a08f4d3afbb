// Stand-in: OkHttp 2.7.5's MultipartBuilder under the shrunk name the app uses; its build() is af.
package com.squareup.okhttp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okio.ByteString;

public class ae {
    public static final ad e = ad.a("multipart/form-data");
    public ByteString f = ByteString.encodeUtf8(UUID.randomUUID().toString());
    public ad g = ad.a("multipart/mixed");
    /** part headers (real Headers), in step with i */
    public List h = new ArrayList();
    /** part bodies (al) */
    public List i = new ArrayList();

    /** addFormDataPart(): filename null for a text part. */
    public ae a(String name, String filename, al body) {
        String disposition = "form-data; name=" + quoted(name);
        if (filename != null) {
            disposition += "; filename=" + quoted(filename);
        }
        h.add(Headers.of("Content-Disposition", disposition));
        i.add(body);
        return this;
    }

    private static String quoted(String s) {
        return "\"" + s.replace("\n", "%0A").replace("\r", "%0D").replace("\"", "%22") + "\"";
    }
}
