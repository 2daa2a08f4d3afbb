// Stand-in for Google Analytics' Tracker with the app's shrunk method names (not served): sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void a(Map<String, String> hit) {
    }

    public void a(String key, String value) {
    }
}
