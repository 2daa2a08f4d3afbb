/*
 * Stores a successful FavoritesCountTask event and, once a view attaches, passes the whole id list
 * of its IdsParam to showRemoved, read from the event at replay time.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.IdsParam;

/**
 * Действие для отображения списка избранных объявлений
 */
final class ShowFavoriteIdsAction implements FavListAction {
    final FavListPresenter presenter;
    final RequestResult event;

    ShowFavoriteIdsAction(final FavListPresenter presenter, final RequestResult event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void apply(final FavListView view) {
        view.showRemoved(((IdsParam) event.param).ids);
    }

}
