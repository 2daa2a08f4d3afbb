/*
 * Receives the single search response and routes it to the list presenter. A result is shown, or
 * queued on the presenter's pending list. An error becomes a numeric code for setDuration, and
 * most errors are also reported to Crashlytics.
 */
package ru.weltelor.android.auto.ui.presenters;

import com.crashlytics.android.Crashlytics;

import ru.weltelor.android.auto.api.auto.AutoApiException;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;

import rx.SingleSubscriber;

public final class SearchListSubscriber extends SingleSubscriber {
    final SearchListPresenter presenter;

    public SearchListSubscriber(SearchListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object value) {
        SearchResult result = (SearchResult) value;
        if (presenter.view != null) presenter.view.showResult(result);
        else presenter.pending.add(new AddResultAction(this, result));
    }

    @Override
    public void onError(Throwable throwable) {
        // Codes: ServiceUnavailableException gives -2, AutoApiException gives its own errorCode,
        // and anything else gives -1.
        long code;
        if (throwable instanceof ServiceUnavailableException) code = -2L;
        else if (throwable instanceof AutoApiException) code = ((AutoApiException) throwable).errorCode;
        else code = -1L;
        // Service outages and cancelled requests are not sent to Crashlytics; every other error is
        // logged there.
        if (!(throwable instanceof ServiceUnavailableException) && !(throwable instanceof
                RequestCancelledException)) Crashlytics.logException(throwable);
        // Unlike results, error codes are not queued, so an error arriving while detached is never
        // shown later.
        if (presenter.view != null) {
            presenter.view.setDuration(code);
        }
    }
}
