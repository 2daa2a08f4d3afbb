/*
 * Builds OkHttp clients with fixed connect, write and read timeouts, and installs a cookie manager
 * with a chosen policy.
 */
package ru.weltelor.android.utils.library.api;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {
   public static OkHttpClient createHttpClient() {
      OkHttpClient client = new OkHttpClient();
      // Timeouts of 10 s, 10 s and 30 s; the client's setters check them
      client.setConnectTimeout(10L, TimeUnit.SECONDS);
      client.setWriteTimeout(10L, TimeUnit.SECONDS);
      client.setReadTimeout(30L, TimeUnit.SECONDS);
      return client;
   }

   /**
    * The new CookieManager becomes both the process-wide default CookieHandler and this client's
    * handler, so they share one cookie store; each call replaces both with a fresh, empty one.
    */
   public static void setCookiePolicy(OkHttpClient httpClient, CookiePolicy cookiePolicy) {
      CookieManager cookieManager = new CookieManager();
      CookieHandler.setDefault(cookieManager);
      cookieManager.setCookiePolicy(cookiePolicy);
      httpClient.setCookieHandler(cookieManager);
   }
}
