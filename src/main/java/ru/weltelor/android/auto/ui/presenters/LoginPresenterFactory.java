/*
 * Factory that builds a fresh LoginPresenter on each call, through its package-level byte
 * constructor.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

public final class LoginPresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new LoginPresenter((byte) 0);
    }
}
