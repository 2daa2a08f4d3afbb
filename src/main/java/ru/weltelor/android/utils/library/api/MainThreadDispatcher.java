/*
 * Cancels OkHttp calls by tag through the HTTP client of its ApiClient, moving the cancel off the
 * Android main thread when called there; with no client it does nothing.
 */
package ru.weltelor.android.utils.library.api;

import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.Executor;

public class MainThreadDispatcher {
   private Executor executor;
   public ApiClient api;

   public MainThreadDispatcher(ApiClient api) {
      this.api = api;
   }

   public final OkHttpClient getHttpClient() {
      return this.api != null?this.api.httpClient:null;
   }

   public final void dispatch(Object result) {
      if(this.getHttpClient() != null) {
         if(Looper.myLooper() != Looper.getMainLooper()) {
            this.getHttpClient().cancel(result);
         } else {
            // On the main thread the call is handed to the client's dispatcher executor
            OkHttpClient client = this.getHttpClient();
            // The executor is taken from the first client seen and kept, so after api changes,
            // tasks still run on that first executor while DispatchTask cancels on the current
            // client.
            if(this.executor == null) {
               this.executor = client.getDispatcher().getExecutorService();
            }

            this.executor.execute(new DispatchTask(this, result));
         }
      }

   }
}
