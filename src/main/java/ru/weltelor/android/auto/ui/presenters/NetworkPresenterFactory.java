package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

/**
 * Фабрика для создания экземпляра пресентера
 *
 * @see NetworkPresenter
 */
final class NetworkPresenterFactory implements PresenterFactory {

    @Override
    @NonNull
    public final Presenter createPresenter() {
        // Each call creates a new presenter that observes controller state until onDestroy.
        return new NetworkPresenter((byte) 0);
    }
}
