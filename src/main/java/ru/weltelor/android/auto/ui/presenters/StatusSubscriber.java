/*
 * Rx callback that dismisses the presenter's view when the received FlagHolder's flag is set. A
 * false flag or a missing view does nothing.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.api.auto.request.FlagHolder;

import rx.functions.Action1;

final class StatusSubscriber implements Action1 {
    final SavedQueriesPresenter presenter;

    StatusSubscriber(SavedQueriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object value) {
        if (((FlagHolder) value).flag && presenter.view != null) presenter.view.dismiss();
    }
}
