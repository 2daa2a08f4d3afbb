// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder under the app's shrunk name (not served): builds a plain map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class m {
    private final Map<String, String> hit = new HashMap<>();

    public m a(Map<String, String> params) {
        hit.putAll(params);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
