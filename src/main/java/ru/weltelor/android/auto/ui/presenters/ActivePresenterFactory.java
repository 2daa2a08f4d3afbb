/*
 * Factory whose createPresenter returns a new SavedQueriesPresenter on every call.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class ActivePresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new SavedQueriesPresenter();
    }
}
