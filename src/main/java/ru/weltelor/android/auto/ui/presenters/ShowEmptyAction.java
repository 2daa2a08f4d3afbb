/*
 * Queued when a matching promo result arrives with no view attached; replay calls showEmptyState2
 * and needs no stored data.
 */
package ru.weltelor.android.auto.ui.presenters;

/**
 * Действие для отображения пустого состояния экрана
 */
final class ShowEmptyAction implements DetailsAction {
    final DetailsPresenter presenter;

    ShowEmptyAction(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void apply(final DetailsView view) {
        view.showEmptyState2();
    }
}
