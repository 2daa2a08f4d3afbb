/*
 * Receiver of the three event kinds that EventBus forwards to listeners.
 */
package ru.weltelor.android.utils.library.events;

public interface EventListener {
   void onRequest(RequestMeta meta);

   void onQuery(QueryBuilder builder);

   void onStatus(StatusEvent event);
}
