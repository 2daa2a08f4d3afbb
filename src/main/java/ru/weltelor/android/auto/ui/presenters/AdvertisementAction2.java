/*
 * A deferred command for a loaded advertisement. On execute, it casts the stored result's data to
 * Advertisement and passes it to showAdvertisement. AdvertisementPresenter queues it while no view
 * is attached.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.Advertisement;

final class AdvertisementAction2 implements ViewCommand {
    final AdvertisementPresenter presenter;
    final RequestResult details;

    AdvertisementAction2(AdvertisementPresenter presenter, RequestResult details) {
        this.presenter = presenter;
        this.details = details;
    }

    @Override public void execute(PresenterView view) {
        view.showAdvertisement((Advertisement) details.data);
    }
}
