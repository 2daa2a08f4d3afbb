/*
 * View that FavRubricsPresenter tells to refresh after a favourites update completes.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface FavRubricsView extends View2 {
    void refresh();
}
