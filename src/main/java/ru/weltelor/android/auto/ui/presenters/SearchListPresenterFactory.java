/*
 * Factory returning a new SearchListPresenter on each createPresenter call.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class SearchListPresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new SearchListPresenter();
    }
}
