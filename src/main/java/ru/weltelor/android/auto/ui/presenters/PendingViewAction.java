/*
 * One deferred call on a FavRubricsView, applied when FavRubricsPresenter attaches a view.
 */
package ru.weltelor.android.auto.ui.presenters;

interface PendingViewAction {
    void apply(FavRubricsView view);
}
