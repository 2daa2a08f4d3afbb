/*
 * Carries one request outcome to observers: the response data, the caller's extra parameter, and
 * an error code passed to Timestamped together with its message.
 */
package ru.weltelor.android.auto.app;

import ru.weltelor.android.utils.library.versioning.Timestamped;

/**
 * Результат запроса.
 */
public final class RequestResult<T> extends Timestamped {
  public T data;
  public String errorMessage;
  public Object param;

  public RequestResult(Object data, Object param, long errorCode, String errorMessage) {
    super(errorCode);
    // This cast is unchecked, so a wrong type only fails where data is later read as T.
    this.data = (T) data;
    this.errorMessage = errorMessage;
    this.param = param;
  }
}
