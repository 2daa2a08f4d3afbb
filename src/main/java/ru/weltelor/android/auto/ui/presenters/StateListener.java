/*
 * A View2 that also receives a single onEmpty callback.
 */
package ru.weltelor.android.auto.ui.presenters;

/**
 * Слушатель событий
 */
public interface StateListener extends View2 {
    void onEmpty();
}
