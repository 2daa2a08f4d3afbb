package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

/**
 * Фабрика для создания экземпляра пресентера
 *
 * @see DetailsPresenter
 */
final class DetailsPresenterFactory implements PresenterFactory {

    @Override
    @NonNull
    public final Presenter createPresenter() {
        // Each call creates a fresh presenter that registers with every loader right away.
        return new DetailsPresenter((byte) 0);
    }
}
