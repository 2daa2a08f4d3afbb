/*
 * A Request that does nothing: it has no tag and its call returns a null result.
 */
package ru.weltelor.android.auto.app;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.AutoApiException;

/**
 * Пустой запрос.
 */
public class EmptyRequest implements Request {
  @Override
  public final Object getTag() {return null;}

  @Override
  public Object call() throws JSONException, AutoApiException {
    return null;
  }
}
