/*
 * A queued search-list step. When applied, it casts the stored result's data to QueryDetails and
 * shows it. SearchListPresenter queues it when details arrive while no view is attached.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.QueryDetails;

final class QueryDetailsListAction implements SearchListAction {
    final SearchListPresenter presenter;
    final RequestResult details;

    QueryDetailsListAction(SearchListPresenter presenter, RequestResult details) {
        this.presenter = presenter;
        this.details = details;
    }

    @Override
    public void apply(SearchListView view) {
        view.showDetails((QueryDetails) details.data);
    }
}
