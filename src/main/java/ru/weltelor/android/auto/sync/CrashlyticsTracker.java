/*
 * Turns three kinds of app event into Crashlytics Answers events. Each handler builds an event
 * object, copies fields from the incoming event as string attributes, then fetches the instance
 * from a_2.c() and hands the event over only when its field a is non-null; otherwise the event is
 * dropped with no error. onStatus records success and an optional method, onQuery a custom event
 * named by the query URL with one attribute per parameter, and onRequest content id, name, type
 * and headers.
 */
package ru.weltelor.android.auto.sync;

import android.text.TextUtils;

import com.crashlytics.android.a.aj;
import com.crashlytics.android.a.ak;

import java.util.Map;
import java.util.Set;

import ru.weltelor.android.utils.library.events.EventListener;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.events.StatusEvent;

/**
 * Event tracker
 *
 * Logs events to Crashlytics Answers.
 */
public final class CrashlyticsTracker implements EventListener {

    public CrashlyticsTracker() {

    }

    @Override
    public void onStatus(StatusEvent event) {
        com.crashlytics.android.a.y loginEvent = new com.crashlytics.android.a.y();
        loginEvent.c.a("success", Boolean.toString(event.success));
        // An empty or null message adds no "method" attribute; "success" is always set, as "true"
        // or "false".
        if (!TextUtils.isEmpty(event.message)) {
            loginEvent.c.a("method", event.message);
        }

        com.crashlytics.android.a.a_2 answers = com.crashlytics.android.a.a_2.c();
        if (answers.a != null) {
            answers.a.a(loginEvent);
        }
    }

    @Override
    public void onQuery(QueryBuilder builder) {
        com.crashlytics.android.a.t customEvent = new com.crashlytics.android.a.t(builder.url);
        // Every key and value in params is cast to String, so a non-String entry throws
        // ClassCastException before anything is logged.
        for (Map.Entry entry : (Set<Map.Entry>) builder.params.entrySet()) {
            customEvent.a((String) entry.getKey(), (String) entry.getValue());
        }

        com.crashlytics.android.a.a_2 answers = com.crashlytics.android.a.a_2.c();
        if (answers.a != null) {
            // This path differs from the other two handlers: the custom event is copied into an
            // ak.CUSTOM object and passed to the manager's field b with two false flags, instead
            // of calling answers.a.a.
            com.crashlytics.android.a.ag analyticsManager = answers.a;
            io.fabric.sdk.android.f.a();
            new StringBuilder("Logged custom event: ").append(customEvent);
            com.crashlytics.android.a.e eventsHandler = analyticsManager.b;
            aj sessionEvent = new aj(ak.CUSTOM);
            sessionEvent.d = customEvent.c;
            sessionEvent.e = customEvent.b.b;
            eventsHandler.a(sessionEvent, false, false);
        }
    }

    @Override
    public void onRequest(RequestMeta meta) {
        com.crashlytics.android.a.s contentEvent = new com.crashlytics.android.a.s();
        if (!TextUtils.isEmpty(meta.name)) {
            contentEvent.c.a("contentId", meta.name);
        }
        if (!TextUtils.isEmpty(meta.value)) {
            contentEvent.c.a("contentName", meta.value);
        }
        if (!TextUtils.isEmpty(meta.label)) {
            contentEvent.c.a("contentType", meta.label);
        }

        // Header entries are added after the three content fields and are also cast to String, so
        // a non-String entry throws ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) meta.headers.entrySet()) {
            contentEvent.a((String) entry.getKey(), (String) entry.getValue());
        }

        com.crashlytics.android.a.a_2 answers = com.crashlytics.android.a.a_2.c();
        if (answers.a != null) {
            answers.a.a(contentEvent);
        }
    }
}
