/*
 * Supplies new PassportPresenter instances through the package-private byte constructor, whose
 * value is ignored.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

public final class PassportPresenterFactory implements PresenterFactory {
    @Override
    @NonNull
    public final Presenter createPresenter() {
        return new PassportPresenter((byte) 0);
    }
}
