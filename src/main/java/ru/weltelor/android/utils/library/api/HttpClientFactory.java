package ru.weltelor.android.utils.library.api;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {
   /**
    * All three timeouts are given in seconds and stored as int milliseconds: 10 s becomes 10000,
    * 30 s becomes 30000.
    */
   public static OkHttpClient createHttpClient() {
      OkHttpClient client = new OkHttpClient();
      // Timeouts of 10 s, 10 s and 30 s, checked the way the client's setters check them
      TimeUnit unit = TimeUnit.SECONDS;
      // The values are literals, so none of these checks can throw now. They start to matter only
      // if a value is changed.
      if(10L < 0L) {
         throw new IllegalArgumentException("timeout < 0");
      }
      if(unit == null) {
         throw new IllegalArgumentException("unit == null");
      }
      long millis = unit.toMillis(10L);
      // The field holds an int, so anything above 2147483647 ms is rejected rather than cut short.
      if(millis > 2147483647L) {
         throw new IllegalArgumentException("Timeout too large.");
      }
      // Rejects a positive timeout that rounds down to 0 ms.
      if(millis == 0L && 10L > 0L) {
         throw new IllegalArgumentException("Timeout too small.");
      }
      client.setConnectTimeout(millis, TimeUnit.MILLISECONDS);

      unit = TimeUnit.SECONDS;
      if(10L < 0L) {
         throw new IllegalArgumentException("timeout < 0");
      }
      if(unit == null) {
         throw new IllegalArgumentException("unit == null");
      }
      millis = unit.toMillis(10L);
      if(millis > 2147483647L) {
         throw new IllegalArgumentException("Timeout too large.");
      }
      if(millis == 0L && 10L > 0L) {
         throw new IllegalArgumentException("Timeout too small.");
      }
      client.setWriteTimeout(millis, TimeUnit.MILLISECONDS);

      unit = TimeUnit.SECONDS;
      if(30L < 0L) {
         throw new IllegalArgumentException("timeout < 0");
      }
      if(unit == null) {
         throw new IllegalArgumentException("unit == null");
      }
      millis = unit.toMillis(30L);
      if(millis > 2147483647L) {
         throw new IllegalArgumentException("Timeout too large.");
      }
      if(millis == 0L && 30L > 0L) {
         throw new IllegalArgumentException("Timeout too small.");
      }
      client.setReadTimeout(millis, TimeUnit.MILLISECONDS);
      return client;
   }

   /**
    * Installs a new CookieManager as the process-wide default, replacing any earlier one and its
    * cookies. Every CookieHandler user then shares it with this client.
    */
   public static void setCookiePolicy(OkHttpClient httpClient, CookiePolicy cookiePolicy) {
      CookieManager cookieManager = new CookieManager();
      CookieHandler.setDefault(cookieManager);
      cookieManager.setCookiePolicy(cookiePolicy);
      httpClient.setCookieHandler(cookieManager);
   }
}
