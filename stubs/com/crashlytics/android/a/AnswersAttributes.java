// Stand-in for Answers' AnswersAttributes (not served; the app never names it): a plain key/value map.
package com.crashlytics.android.a;

import java.util.HashMap;
import java.util.Map;

public final class AnswersAttributes {
    public final Map<String, Object> b = new HashMap<>();

    public void a(String key, String value) {
        b.put(key, value);
    }
}
