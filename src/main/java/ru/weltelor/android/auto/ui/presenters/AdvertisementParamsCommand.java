package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.LocationItem;

final class AdvertisementParamsCommand implements ViewCommand {
    final AdvertisementPresenter owner;
    final RequestResult advertisementHolder;

    AdvertisementParamsCommand(AdvertisementPresenter owner, RequestResult advertisementHolder) {
        this.owner = owner;
        this.advertisementHolder = advertisementHolder;
    }

    @Override
    public final void execute(PresenterView view) {
        // The result's param must be a LocationItem or the cast throws ClassCastException; its id
        // and name are passed on.
        view.showLocation(((LocationItem) advertisementHolder.param).id,
                ((LocationItem) advertisementHolder.param).name);
    }
}
