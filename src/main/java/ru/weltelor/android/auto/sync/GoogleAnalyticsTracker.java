/*
 * Sends the three app event kinds to Google Analytics through the tracker from App. onStatus sends
 * an "Events"/"Login" event carrying "Success" and, when present, "Method". onQuery sends an
 * "Events" event named by the query URL with the query parameters attached. onRequest sets the
 * screen name on the tracker, then sends a screen hit whose custom data is the request headers
 * plus content id and type.
 */
package ru.weltelor.android.auto.sync;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.utils.library.events.EventListener;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.events.StatusEvent;

/**
 * Event tracker
 *
 * Logs events to Google Analytics.
 */
public final class GoogleAnalyticsTracker implements EventListener {

    public GoogleAnalyticsTracker() {

    }

    @Override
    public void onStatus(StatusEvent event) {
        Map<String, String> customEvent = new HashMap<>();
        if (!TextUtils.isEmpty(event.message)) {
             customEvent.put("Method", event.message);
        }
        // Success is stored as "true" or "false" text, so it is present on every login event even
        // when the message is empty.
        customEvent.put("Success", String.valueOf(event.success));
        com.google.android.gms.analytics.j eventBuilder = new com.google.android.gms.analytics.j();

        eventBuilder.a("Events").b("Login").a(customEvent);

        App.getInstance().getTracker().a(eventBuilder.a());
    }

    @Override
    public void onQuery(QueryBuilder builder) {
        com.google.android.gms.analytics.j eventBuilder = new com.google.android.gms.analytics.j();
        // builder.params is passed as is, with no copy or filtering of its entries.
        eventBuilder.a("Events").b(builder.url).a(builder.params);

        App.getInstance().getTracker().a(eventBuilder.a());
    }

    @Override
    public void onRequest(RequestMeta meta) {
        // The headers are copied into a new map, so the added content fields never change
        // meta.headers; a header already named "Content ID" or "Content Type" is overwritten when
        // the matching field is non-empty.
        Map<String, String> customEvent = new HashMap<>(meta.headers);
        if (!TextUtils.isEmpty(meta.name)) {
            customEvent.put("Content ID", meta.name);
        }
        if (!TextUtils.isEmpty(meta.label)) {
            customEvent.put("Content Type", meta.label);
        }
        String screenName;

        // meta.value is used only as the screen name and never as an attribute; an empty or null
        // value falls back to "Content View".
        if (TextUtils.isEmpty(meta.value)) {
            screenName = "Content View";
        } else {
            screenName = meta.value;
        }

        // "&cd" is the Google Analytics screen name parameter, set on the tracker before the
        // screen hit is built and sent.
        App.getInstance().getTracker().a("&cd", screenName);
        com.google.android.gms.analytics.m screenEvent = new com.google.android.gms.analytics.m();
        screenEvent.a(customEvent);

        App.getInstance().getTracker().a(screenEvent.a());
    }
}
