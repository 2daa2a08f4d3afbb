/*
 * Factory returning a new AdvertisementPresenter on each createPresenter call.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class AdvertisementPresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new AdvertisementPresenter();
    }
}
