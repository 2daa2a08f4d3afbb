/*
 * Bridges a finished RequestTask back to its RequestSender. Success and error alike are cast to
 * the sender's declared classes, wrapped in a RequestResult and set on the sender's observable,
 * which notifies its observers.
 */
package ru.weltelor.android.auto.app;

/**
 * Обратные вызовы из AsyncTask.
 */
final class ResponseCallback implements ResponseHandler {
  final RequestSender owner;

  ResponseCallback(RequestSender owner) {
    this.owner = owner;
  }

  @Override
  public final void onSuccess(Object data, Object info) {
    deliver(data, info, 0, "");
  }

  @Override
  public final void onError(long result, String errorMessage, Object info) {
    deliver(null, info, result, errorMessage);
  }

  private void deliver(Object data, Object info, long result, String errorMessage) {
    Object paramObject = null;
    if (owner.paramsClass != null) {
      // The param stays null when no params class was set; a value of the wrong type throws
      // ClassCastException.
      paramObject = owner.paramsClass.cast(info);
    }
    Object resultObject = owner.responseClass.cast(data);

    ResultObservable observable = owner.observable;
    // Locking the observable serialises setState with any other code that synchronises on it.
    synchronized (observable) {
      observable.setState(new RequestResult(resultObject, paramObject, result, errorMessage));
    }
  }
}
