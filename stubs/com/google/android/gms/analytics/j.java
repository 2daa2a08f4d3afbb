// Stand-in for Google Analytics' HitBuilders.EventBuilder under the app's shrunk name (not served): builds a plain map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class j {
    private final Map<String, String> hit = new HashMap<>();

    public j a(String category) {
        hit.put("&ec", category);
        return this;
    }

    public j b(String action) {
        hit.put("&ea", action);
        return this;
    }

    public j a(Map<String, String> params) {
        hit.putAll(params);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
