package ru.weltelor.android.auto.ui.presenters;

/**
 * Nothing is queued: a login outcome with no view attached is dropped.
 */
public final class LoginSubscriber extends rx.x {
    final LoginPresenter presenter;

    public LoginSubscriber(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object result) {
        if (presenter.view != null) presenter.view.showSuccess();
    }

    @Override
    public void a(Throwable throwable) {
        if (presenter.view != null) presenter.view.showError(throwable);
    }
}
