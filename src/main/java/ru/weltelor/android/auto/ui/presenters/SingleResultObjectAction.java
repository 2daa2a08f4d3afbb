/*
 * A queued favourite update replayed on attach. It reads the first id of the IdList in the
 * result's param and removes that favourite. It is queued only for one-id lists.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.IdList;

final class SingleResultObjectAction implements SearchListAction {
    final SearchListPresenter presenter;
    final RequestResult details;

    SingleResultObjectAction(SearchListPresenter presenter, RequestResult details) {
        this.presenter = presenter;
        this.details = details;
    }

    @Override
    public void apply(SearchListView view) {
        view.removeFavourite((Long) ((IdList) details.param).ids.get(0));
    }
}
