/*
 * Creates the presenter for a tag when PresenterRegistry has none cached.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.annotation.NonNull;

public interface PresenterFactory<P extends Presenter, V extends View2> {
    @NonNull
    P createPresenter();
}
