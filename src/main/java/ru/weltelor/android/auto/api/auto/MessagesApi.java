/*
 * MainThreadDispatcher subclass over the given ApiClient, with no message requests defined here.
 */
package ru.weltelor.android.auto.api.auto;

import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;

public final class MessagesApi extends MainThreadDispatcher {
	public MessagesApi(ApiClient paramApiClient) {
		super(paramApiClient);
	}
}
