package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.SearchResult;

/**
 * Действие для отображения данных об избранном товаре
 */
final class ShowFavoriteItemAction implements FavListAction {
    final FavListPresenter presenter;
    final RequestResult event;

    ShowFavoriteItemAction(final FavListPresenter presenter, final RequestResult event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void apply(final FavListView view) {
        // The whole event is kept, and its data is cast to SearchResult only when the action is
        // replayed.
        view.showPage(((SearchResult) event.data));
    }
}
