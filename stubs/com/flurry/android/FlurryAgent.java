// Stand-in for the Flurry analytics SDK (not served): only the members the app calls; records nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {
    public static void init(Context context, String apiKey) {
    }

    public static void setReportLocation(boolean reportLocation) {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
