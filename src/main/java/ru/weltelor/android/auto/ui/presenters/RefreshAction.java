/*
 * Replays a RubricsTask success as showRefresh. apply reads no field, so only the fact that the
 * request succeeded is replayed.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;

final class RefreshAction implements MyListAction {
    final MyListPresenter presenter;
    final RequestResult result;

    RefreshAction(MyListPresenter presenter, RequestResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void apply(MyListView view) {
        view.showRefresh();
    }
}
