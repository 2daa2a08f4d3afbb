/*
 * Replays a successful MyDealsLoader result once a view attaches. It casts result.data to
 * SearchResult, just as MyListPresenter does on the live path.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.SearchResult;

final class ItemLoadAction implements MyListAction {
    final MyListPresenter presenter;
    final RequestResult result;

    ItemLoadAction(MyListPresenter presenter, RequestResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void apply(MyListView view) {
        view.showPage((SearchResult) result.data);
    }
}
