/*
 * Autocomplete endpoint that only passes the supplied ApiClient to MainThreadDispatcher, and the
 * query tasks execute requests through its api field.
 */
package ru.weltelor.android.location.library.api.inline;

import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;

/**
 * Ендпоинт работы с автоподстановками
 */
public final class InlineApi extends MainThreadDispatcher
{
  public InlineApi(final ApiClient client)
  {
    super(client);
  }
}
