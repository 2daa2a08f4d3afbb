/*
 * Address endpoint that only passes the supplied ApiClient to MainThreadDispatcher and declares no
 * members of its own.
 */
package ru.weltelor.android.location.library.api.address;

import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;

/**
 * Ендпоинт работы с адресами
 */
public final class AddressApi extends MainThreadDispatcher
{
  public AddressApi(final ApiClient client)
  {
    super(client);
  }
}
