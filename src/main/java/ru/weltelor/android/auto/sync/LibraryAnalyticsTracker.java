/*
 * Forwards the three app event kinds to the library's AnalyticsLogger as named events with string
 * maps. onStatus logs "Login" with "Success" and, when present, "Method"; onQuery logs the query
 * URL as the event name with its parameters; onRequest logs "Content View" with the headers plus
 * content type, name and id.
 */
package ru.weltelor.android.auto.sync;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.weltelor.android.utils.library.AnalyticsLogger;
import ru.weltelor.android.utils.library.events.EventListener;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.events.StatusEvent;

/**
 * Event tracker
 *
 * Logs events through the library's analytics logger.
 */
public final class LibraryAnalyticsTracker implements EventListener {

    public LibraryAnalyticsTracker() {

    }

    @Override
    public void onStatus(StatusEvent event) {
        Map<String, String> customEvent = new HashMap<>();
        if (!TextUtils.isEmpty(event.message)) {
             customEvent.put("Method", event.message);
        }
        customEvent.put("Success", String.valueOf(event.success));

        AnalyticsLogger.logEvent("Login", customEvent);
    }

    @Override
    public void onQuery(QueryBuilder builder) {
        // The query URL itself becomes the event name, so each distinct URL is logged as a
        // separate event.
        AnalyticsLogger.logEvent(builder.url, builder.params);
    }

    @Override
    public void onRequest(RequestMeta meta) {
        // Copying the headers keeps meta.headers unchanged; a header already named "Content Type",
        // "Content Name" or "Content ID" is replaced when the matching field is non-empty and kept
        // otherwise.
        Map<String, String> customEvent = new HashMap<>(meta.headers);
        if (!TextUtils.isEmpty(meta.label)) {
            customEvent.put("Content Type", meta.label);
        }
        if (!TextUtils.isEmpty(meta.value)) {
            customEvent.put("Content Name", meta.value);
        }
        if (!TextUtils.isEmpty(meta.name)) {
            customEvent.put("Content ID", meta.name);
        }

        // Unlike the Google Analytics tracker, meta.value goes under "Content Name" here and the
        // event name is always "Content View".
        AnalyticsLogger.logEvent("Content View", customEvent);
    }
}
