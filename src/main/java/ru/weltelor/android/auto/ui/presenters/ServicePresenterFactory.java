/*
 * Factory returning a new AddFormPresenter on each createPresenter call.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class ServicePresenterFactory implements PresenterFactory {
    @NonNull @Override
    public Presenter createPresenter() {
        return new AddFormPresenter();
    }
}
