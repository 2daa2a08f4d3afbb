/*
 * A queued favourite update replayed on attach. It reads the first id of the IdList in the
 * result's param and shows it as a favourite. It is queued only for one-id lists.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.IdList;

final class SingleResultAction implements SearchListAction {
    final SearchListPresenter presenter;
    final RequestResult details;

    SingleResultAction(SearchListPresenter presenter, RequestResult details) {
        this.presenter = presenter;
        this.details = details;
    }

    @Override
    public void apply(SearchListView view) {
        view.showFavourite(((Long) ((IdList) details.param).ids.get(0)).longValue());
    }
}
