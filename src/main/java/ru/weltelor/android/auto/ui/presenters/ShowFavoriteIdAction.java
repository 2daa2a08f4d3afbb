/*
 * Replays a single added favourite: the stored event's first id is cast to Long and passed to
 * showFavoriteAdded. FavListPresenter queues it only for single-id events, so get(0) has an
 * element.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.IdsParam;

/**
 * Действие для отображения идентификатора объявления в избранном
 */
final class ShowFavoriteIdAction implements FavListAction {
    final FavListPresenter presenter;
    final RequestResult event;

    ShowFavoriteIdAction(final FavListPresenter presenter, final RequestResult event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void apply(final FavListView view) {
        view.showFavoriteAdded((Long) ((IdsParam) event.param).ids.get(0));
    }

}
