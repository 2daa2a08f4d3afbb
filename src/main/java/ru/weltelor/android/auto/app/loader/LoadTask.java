/*
 * Background task that runs the app's one-time initialisation unless App reports loading as
 * finished. Afterwards, on the main thread, it notifies the TaskCallback taken from the first
 * TaskHolder if the task was not cancelled. It passes itself to App.init as the CancelStatus, so
 * the initialisation receives the flag that cancelTask raises.
 */
package ru.weltelor.android.auto.app.loader;

import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.CancelStatus;

public final class LoadTask extends AsyncTask<TaskHolder, Integer, Object>
    implements CancelStatus {
  private TaskCallback callback = null;
  private final AtomicBoolean cancelRequested = new AtomicBoolean();

  @Override
  protected final Object doInBackground(TaskHolder[] params) {
    // Only the first holder is read, so execute must be given at least one TaskHolder or this line
    // throws.
    this.callback = params[0].callback;
    if (!App.isLoadFinished()) {
      App.init(this);
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    // result is always null here because doInBackground returns null, and casting null to Integer
    // succeeds.
    super.onPostExecute((Integer) result);
    // A holder built with a null callback just skips the notification.
    if (!isCancelled() && callback != null) {
      this.callback.onFinished();
    }
  }

  /**
   * Sets the flag that isCancelRequested reports and clears the app caches; the AsyncTask itself
   * is not cancelled here.
   */
  public final void cancelTask() {
    cancelRequested.set(true);
    App.clearCaches();
  }

  @Override
  public final boolean isCancelRequested() {
    return cancelRequested.get();
  }
}
