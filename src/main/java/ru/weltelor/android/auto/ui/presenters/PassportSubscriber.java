/*
 * Single-value subscriber that reports a passport request's outcome to PassportPresenter.
 */
package ru.weltelor.android.auto.ui.presenters;

import rx.SingleSubscriber;

public final class PassportSubscriber extends SingleSubscriber {

    final PassportPresenter presenter;

    public PassportSubscriber(PassportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object o) {
        // The flag is set before the view check, so success is remembered even while no view is
        // attached. Errors are not recorded and reach only an attached view.
        presenter.loaded = true;

        if (presenter.view != null) {
            presenter.view.showSuccess();
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (presenter.view != null) {
            presenter.view.showError(e);
        }
    }
}
