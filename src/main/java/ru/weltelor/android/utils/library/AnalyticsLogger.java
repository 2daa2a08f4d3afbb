/*
 * Forwards an analytics event to FlurryAgent, attaching the parameter map only when one is given.
 */
package ru.weltelor.android.utils.library;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public final class AnalyticsLogger {
    public static void logEvent(String eventId, Map map) {
        if (map != null) {
            FlurryAgent.logEvent(eventId, map);
        } else {
            FlurryAgent.logEvent(eventId);
        }
    }
}
