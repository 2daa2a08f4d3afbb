/*
 * Factory returning a new PresenterHolder on each createPresenter call, through the holder's
 * package-private constructor.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class PresenterFactory2 implements PresenterFactory {

    @NonNull
    @Override
    public final Presenter createPresenter() {
        return new PresenterHolder((byte) 0);
    }
}
