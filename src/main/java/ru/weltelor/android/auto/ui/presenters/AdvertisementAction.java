/*
 * Holds a successful AdvertisementLoader result that arrived while MyListPresenter had no view. On
 * replay it passes result.data to showAdvertisement, with the same cast as the live path.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.Advertisement;

final class AdvertisementAction implements MyListAction {
    final MyListPresenter presenter;
    final RequestResult result;

    AdvertisementAction(MyListPresenter presenter, RequestResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void apply(MyListView view) {
        view.showAdvertisement((Advertisement) result.data);
    }
}
