/*
 * Creates a new MyListPresenter, which registers its observers on construction.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class MyListPresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new MyListPresenter();
    }
}
