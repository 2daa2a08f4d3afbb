/*
 * Rx Action0 that dispatches Passport_Profile through the auth manager's auth API each time it is
 * called.
 */
package ru.weltelor.android.auto.ui.presenters;

import rx.functions.Action0;

import ru.weltelor.android.auto.App;

public final class PassportProfileAction implements Action0 {

    final PassportPresenter presenter;

    public PassportProfileAction(PassportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call() {
        App.getAuthManager().authApi.dispatch("Passport_Profile");
    }
}
