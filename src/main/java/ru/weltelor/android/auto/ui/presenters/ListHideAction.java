/*
 * Replays a MyAdsLoader success by hiding the ids held in result.param. As on the live path in
 * MyListPresenter, that field must hold an IdList.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.IdList;

final class ListHideAction implements MyListAction {
    final MyListPresenter presenter;
    final RequestResult result;

    ListHideAction(MyListPresenter presenter, RequestResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void apply(MyListView view) {
        view.hideItems(((IdList) result.param).ids);
    }
}
