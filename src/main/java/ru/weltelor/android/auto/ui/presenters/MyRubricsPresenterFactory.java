/*
 * Returns a new MyRubricsPresenter, which starts observing its four senders at once.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

final class MyRubricsPresenterFactory implements PresenterFactory {
    @NonNull
    @Override
    public Presenter createPresenter() {
        return new MyRubricsPresenter();
    }
}
