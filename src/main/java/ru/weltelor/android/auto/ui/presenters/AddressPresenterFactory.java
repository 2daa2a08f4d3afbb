/*
 * Factory that builds a fresh AddressPresenter on each call, through its package-level byte
 * constructor.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class AddressPresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new AddressPresenter((byte) 0);
    }
}
