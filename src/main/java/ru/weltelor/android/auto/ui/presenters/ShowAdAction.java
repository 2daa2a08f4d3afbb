/*
 * Queued by DetailsPresenter when an advertisement loads with no view attached; on replay it casts
 * the stored event's data to Advertisement and passes it to showAdvertisement.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.Advertisement;

/**
 * Действие для отображения данных объявления
 */
final class ShowAdAction implements DetailsAction {
    final DetailsPresenter presenter;
    final RequestResult event;

    ShowAdAction(final DetailsPresenter presenter, final RequestResult event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void apply(final DetailsView view) {
        view.showAdvertisement(((Advertisement) event.data));
    }

}
