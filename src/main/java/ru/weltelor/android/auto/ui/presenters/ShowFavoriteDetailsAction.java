package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;

/**
 * Действие для отображения данных избранного объявления
 */
final class ShowFavoriteDetailsAction implements FavListAction {
    final FavListPresenter presenter;
    final RequestResult event;

    ShowFavoriteDetailsAction(final FavListPresenter presenter, final RequestResult event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void apply(final FavListView view) {
        // The whole event is kept, and its param is cast to FavoriteRemark only when the action
        // is replayed.
        view.showFavoriteDetails(((FavoriteRemark) event.param));
    }

}
