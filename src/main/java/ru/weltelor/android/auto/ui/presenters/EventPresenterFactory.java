/*
 * Builds a fresh EventPresenter, and with it a new SelectionManager, on every call.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

public final class EventPresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new EventPresenter();
    }
}
