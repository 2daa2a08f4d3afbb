/*
 * Factory returning a new SearchFormPresenter on each createPresenter call.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class SearchFormPresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new SearchFormPresenter();
    }
}
