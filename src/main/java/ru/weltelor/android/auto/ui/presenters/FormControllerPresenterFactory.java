/*
 * Supplies new FormControllerPresenter instances through its package-private byte constructor; the
 * byte value is ignored.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class FormControllerPresenterFactory implements PresenterFactory {
    @Override
    @NonNull
    public final Presenter createPresenter() {
        return new FormControllerPresenter((byte) 0);
    }
}
