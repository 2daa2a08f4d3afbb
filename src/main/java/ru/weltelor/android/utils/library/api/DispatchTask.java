/*
 * Runnable that, when run, cancels the calls tagged with the given object on the owner's current
 * HTTP client.
 */
package ru.weltelor.android.utils.library.api;

final class DispatchTask implements Runnable {
   final MainThreadDispatcher owner;
   final Object result;

   DispatchTask(MainThreadDispatcher owner, Object result) {
      this.owner = owner;
      this.result = result;
   }

   public final void run() {
      this.owner.getHttpClient().cancel(this.result);
   }
}
