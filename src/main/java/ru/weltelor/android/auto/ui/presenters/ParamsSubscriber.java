/*
 * Receives ApiError events from the stream DetailsPresenter subscribes to and shows them on that
 * presenter's view: a null error shows the no-params state, otherwise the error itself is shown,
 * and with no view attached the event is dropped.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.api.auto.request.ApiError;
import ru.weltelor.android.auto.api.auto.request.ErrorHolder;

import rx.functions.Action1;

/**
 * Подписчик на ошибки запросов к API
 */
final class ParamsSubscriber implements Action1 {
    final DetailsPresenter presenter;

    ParamsSubscriber(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object event) {
        final ErrorHolder error = (ApiError) event;
        if (presenter.view != null) {
            if (error.error == null) {
                presenter.view.showNoParams();
            } else {
                presenter.view.showError(error.error);
            }
        }
    }
}
