/*
 * Forwards the outcome of a single RxJava task to the shared ApiRequests poster: success posts an
 * ApiError with no cause, failure posts one that wraps the throwable.
 */
package ru.weltelor.android.auto.app.search;

import rx.SingleSubscriber;

import ru.weltelor.android.auto.api.auto.request.ApiError;
import ru.weltelor.android.auto.api.auto.request.ApiRequests;

public final class EventSubscriber extends SingleSubscriber {
	final SearchController owner;

	public EventSubscriber(SearchController owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object t) {
		ApiRequests.getInstance().post(new ApiError());
	}

	@Override
	public final void onError(Throwable e) {
		ApiRequests.getInstance().post(new ApiError(e));
	}
}
