/*
 * Replays a ListLoader success once a view attaches, casting result.data to QueryDetails as
 * MyListPresenter does.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.QueryDetails;

final class QueryDetailsLoadAction implements MyListAction {
    final MyListPresenter presenter;
    final RequestResult result;

    QueryDetailsLoadAction(MyListPresenter presenter, RequestResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void apply(MyListView view) {
        view.showQueryDetails((QueryDetails) result.data);
    }
}
