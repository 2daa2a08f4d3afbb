/*
 * A single subscriber for a login request. It forwards success, or the error, to the presenter's
 * current view. With no view attached, the outcome is dropped rather than queued.
 */
package ru.weltelor.android.auto.ui.presenters;

import rx.SingleSubscriber;

public final class LoginSubscriber extends SingleSubscriber {
    final LoginPresenter presenter;

    public LoginSubscriber(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        if (presenter.view != null) presenter.view.showSuccess();
    }

    @Override
    public void onError(Throwable throwable) {
        if (presenter.view != null) presenter.view.showError(throwable);
    }
}
