/*
 * Returns a new ProxyPresenter on every call, through its byte constructor, whose argument is
 * ignored.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

/**
 * Фабрика для создания пресентера-посредника
 *
 * @see ProxyPresenter
 */
public final class ProxyPresenterFactory implements PresenterFactory {

    @Override
    @NonNull
    public final Presenter createPresenter() {
        return new ProxyPresenter((byte) 0);
    }
}
