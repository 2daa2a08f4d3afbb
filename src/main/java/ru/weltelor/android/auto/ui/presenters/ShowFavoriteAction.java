/*
 * Holds the owned flag computed from a successful MyAdsLoader event and replays it as
 * setFavoriteChecked when a view attaches.
 */
package ru.weltelor.android.auto.ui.presenters;

/**
 * Действие для отображения признака избранности
 */
final class ShowFavoriteAction implements DetailsAction {
    final DetailsPresenter presenter;
    final boolean favorite;

    ShowFavoriteAction(final DetailsPresenter presenter, final boolean favorite) {
        this.presenter = presenter;
        this.favorite = favorite;
    }

    @Override
    public final void apply(final DetailsView view) {
        view.setFavoriteChecked(favorite);
    }
    
}
