package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

/**
 * Фабрика для создания экземпляра пресентера
 *
 * @see FavListPresenter
 */
final class FavListPresenterFactory implements PresenterFactory {

    @Override
    @NonNull
    public final Presenter createPresenter() {
        // Uses the public constructor, so each call registers a new set of observers.
        return new FavListPresenter();
    }
}
