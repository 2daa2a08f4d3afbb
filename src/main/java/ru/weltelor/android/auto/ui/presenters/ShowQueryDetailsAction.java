/*
 * Stores a successful ListLoader event; on replay the event's data is cast to QueryDetails and
 * passed to showQueryDetails, so a wrong payload type would fail only when the view attaches.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.QueryDetails;

/**
 * Действие для отображения параметров сохраненного запроса
 */
final class ShowQueryDetailsAction implements FavListAction {
    final FavListPresenter presenter;
    final RequestResult event;

    ShowQueryDetailsAction(final FavListPresenter presenter, final RequestResult event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void apply(final FavListView view) {
        view.showQueryDetails(((QueryDetails) event.data));
    }

}
