// Stand-in: OkHttp 2.7.5's MediaType under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ad {
    private static final Pattern CHARSET = Pattern.compile(";\\s*charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE);
    final MediaType real;
    /** type, e.g. "multipart" */
    public String a;
    /** the raw charset parameter, or null */
    public String b;

    private ad(MediaType real, String text) {
        this.real = real;
        a = real.type();
        Matcher m = CHARSET.matcher(text);
        b = m.find() ? m.group(1) : null;
    }

    /** parse(): null when the text is no media type. */
    public static ad a(String text) {
        MediaType real = MediaType.parse(text);
        return real == null ? null : new ad(real, text);
    }

    public String toString() {
        return real.toString();
    }
}
