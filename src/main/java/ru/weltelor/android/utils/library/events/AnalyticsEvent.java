package ru.weltelor.android.utils.library.events;

/**
 * Starts the RequestMeta of a named analytics event; addParam puts a parameter and hands the
 * meta on for EventBus.notifyRequest.
 */
public final class AnalyticsEvent {
   private final RequestMeta meta = new RequestMeta();

   public AnalyticsEvent(String name) {
      this.meta.name = name;
   }

   public RequestMeta addParam(String key, String value) {
      return this.meta.putHeader(key, value);
   }
}
