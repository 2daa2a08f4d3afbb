package ru.weltelor.android.auto.ui.presenters;

import rx.x;

/**
 * A Single delivers one of these, once.
 */
public final class PassportSubscriber extends x {

    final PassportPresenter presenter;

    public PassportSubscriber(PassportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Object o) {
        // Set before the view check, so it holds even with no view.
        presenter.loaded = true;

        if (presenter.view != null) {
            presenter.view.showSuccess();
        }
    }

    @Override
    public final void a(Throwable e) {
        if (presenter.view != null) {
            presenter.view.showError(e);
        }
    }
}
