/*
 * Rx Action0 whose call dispatches the names Loginka_Auth and then Passport_Profile through the
 * auth manager's authApi, in that order.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.App;

import rx.functions.Action0;

public final class LoginAuthAction implements Action0 {
    final LoginPresenter presenter;

    public LoginAuthAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        App.getAuthManager().authApi.dispatch("Loginka_Auth");
        App.getAuthManager().authApi.dispatch("Passport_Profile");
    }
}
