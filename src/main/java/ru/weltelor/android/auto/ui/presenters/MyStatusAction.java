/*
 * Replays a MyDraftsLoader success once MyListPresenter has a view, passing result.data, cast to
 * MyStatus, to showStatus.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.MyStatus;

final class MyStatusAction implements MyListAction {
    final MyListPresenter presenter;
    final RequestResult result;

    MyStatusAction(MyListPresenter presenter, RequestResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void apply(MyListView view) {
        view.showStatus((MyStatus) result.data);
    }
}
