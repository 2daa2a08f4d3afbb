/*
 * Checks each response before use. A positive requestTag is raised as an AutoApiException with
 * requestClient as its text, and a requestUrl that differs from the app id raises a mismatch
 * exception; otherwise handle returns true.
 */
package ru.weltelor.android.auto.api.auto;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.utils.library.api.ResponseHandler;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public final class AutoResponseChecker implements ResponseHandler {
	@Override
	public final boolean handle(ResponseWithMeta paramResponseWithMeta) {
		try {
			if (paramResponseWithMeta.requestTag > 0L)
				throw new AutoApiException(paramResponseWithMeta.requestTag, paramResponseWithMeta.requestClient);
			String str = paramResponseWithMeta.requestUrl;
			if (!str.equals(App.getAppId()))
				throw new Exception("Version response is " + str + ", but API version is " + App.getAppId());
			return true;
		} catch (Throwable throwable) {
			// sneakyThrow lets these checked exceptions escape handle, which declares none.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
