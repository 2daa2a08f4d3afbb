package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;

final class AdvertisementParamsCommand implements ViewCommand {
    final AdvertisementPresenter owner;
    final RequestResult advertisementHolder;

    AdvertisementParamsCommand(AdvertisementPresenter owner, RequestResult advertisementHolder) {
        this.owner = owner;
        this.advertisementHolder = advertisementHolder;
    }

    @Override
    public final void execute(PresenterView view) {
        // The result's param must be a FavoriteRemark or the cast throws ClassCastException; its
        // advert id and remark are passed on.
        view.showLocation(((FavoriteRemark) advertisementHolder.param).advId,
                ((FavoriteRemark) advertisementHolder.param).remark);
    }
}
