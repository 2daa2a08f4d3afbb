package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.App;

public final class LoginAuthAction implements rx.b.a_2 {
    final LoginPresenter presenter;

    public LoginAuthAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {
        // Drops both tagged request groups, login and profile, from the auth request queue.
        App.getAuthManager().authApi.dispatch("Loginka_Auth");
        App.getAuthManager().authApi.dispatch("Passport_Profile");
    }
}
