/*
 * AsyncTask that runs a Request's call in the background and turns the outcome into a code. The
 * code is 0 on success, -2 for service unavailable, the API's own code for AutoApiException, and
 * -1 for any other exception. onPostExecute then passes the stored result or error message, with
 * the caller's param, to the ResponseHandler taken from TaskParams.
 */
package ru.weltelor.android.auto.app;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.AutoApiException;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;

/**
 * Задача на отправку запроса.
 * Необходима для возможности отмены запроса.
 */
public final class RequestTask extends AsyncTask<TaskParams, Void, Long> {
  private ResponseHandler callback = null;
  private Object param;
  private String errorMessage = "";
  private Object result;
  final Object tag;

  public RequestTask(@Nullable Object tag) {
    this.tag = tag;
  }

  /**
   * True only after the executor has started the task and while it is not cancelled; RequestSender
   * relies on this to prune tasks and to detect busy state.
   */
  public final boolean isRunning() {
    return getStatus().equals(Status.RUNNING) && !isCancelled();
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected final Long doInBackground(TaskParams... taskData) {
    // Only the first TaskParams is read.
    Request request = taskData[0].request;
    param = taskData[0].param;
    callback = taskData[0].callback;
    long result = 0;
    try {
      // A task cancelled before this check leaves the result null with code 0.
      if (!isCancelled()) {
        this.result = request.call();
      }
    } catch (ServiceUnavailableException e) {
      result = -2L;
      errorMessage = App.getServiceUnavailableError();
    } catch (RequestCancelledException ignore) {
      // Marking the task cancelled makes AsyncTask call onCancelled instead of onPostExecute, so
      // no callback fires.
      cancel(false);
    } catch (AutoApiException e) {
      Crashlytics.logException(e);
      // If the API reports code 0, onPostExecute treats it as success with a null result.
      result = e.errorCode;
      errorMessage = e.errorText;
    } catch (Exception e) {
      Crashlytics.logException(e);
      result = -1;
      errorMessage = App.getDefaultError();
    }
    return result;
  }

  @Override
  protected final void onPostExecute(Long result) {
    super.onPostExecute(result);
    if (callback != null) {
      // Any nonzero code, for example -1 from an unexpected exception, goes to onError with the
      // message chosen in doInBackground.
      if (!result.equals(0L)) {
        callback.onError(result, errorMessage, param);
      } else {
        callback.onSuccess(this.result, param);
      }
    }
  }

  @Override
  protected final void onCancelled() {
    super.onCancelled();
  }
}
