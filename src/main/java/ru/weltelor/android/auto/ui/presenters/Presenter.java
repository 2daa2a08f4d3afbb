/*
 * Presenter lifecycle: attachView binds a View2, detachView drops it, and onDestroy tears the
 * presenter down.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface Presenter<V extends View2> {
    void attachView(View2 view);

    void onDestroy();

    void detachView();
}
