package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.forms.BrandRequest;

/**
 * Runs one view update built from a brand request.
 */
final class AdvertisementIdCommand implements ViewCommand {
    final AdvertisementPresenter owner;
    final BrandRequest advertisement;

    AdvertisementIdCommand(AdvertisementPresenter owner, BrandRequest advertisement) {
        this.owner = owner;
        this.advertisement = advertisement;
    }

    @Override
    public final void execute(PresenterView view) {
        // The request's brands must be non-null; their map goes to the view as the parameter set.
        view.showParams(advertisement.brands.items);
    }
}
