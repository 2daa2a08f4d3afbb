/*
 * A deferred search-list step. When it is replayed on a view, it casts the stored result's param
 * to FavoriteRemark and passes it to showAd. The cast happens at replay time.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;

final class AdObjectAction implements SearchListAction {
    final SearchListPresenter presenter;
    final RequestResult details;

    AdObjectAction(SearchListPresenter presenter, RequestResult details) {
        this.presenter = presenter;
        this.details = details;
    }

    @Override
    public void apply(SearchListView view) {
        view.showAd((FavoriteRemark) details.param);
    }
}
