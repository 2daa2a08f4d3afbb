/*
 * The view that MyRubricsPresenter switches to its empty state.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface MyRubricsView extends View2 {
    void showEmpty();
}
