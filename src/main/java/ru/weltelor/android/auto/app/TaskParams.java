/*
 * Bundles the request, its extra param and the handler that RequestTask reads when it starts.
 */
package ru.weltelor.android.auto.app;

public final class TaskParams {
  Request request;
  ResponseHandler callback;
  Object param;

  public TaskParams(Request request, Object param, ResponseHandler callback) {
    this.request = request;
    this.callback = callback;
    this.param = param;
  }
}
