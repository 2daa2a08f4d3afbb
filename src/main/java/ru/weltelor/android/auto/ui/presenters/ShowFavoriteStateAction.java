/*
 * Carries the flag from notifyFavoriteState, true for history events and false for count events,
 * and replays it through showFavorite.
 */
package ru.weltelor.android.auto.ui.presenters;

/**
 * Действие для отображения признака избранности
 */
final class ShowFavoriteStateAction implements DetailsAction {
    final DetailsPresenter presenter;
    final boolean favorite;

    ShowFavoriteStateAction(final DetailsPresenter presenter, final boolean favorite) {
        this.presenter = presenter;
        this.favorite = favorite;
    }

    @Override
    public final void apply(final DetailsView view) {
        view.showFavorite(favorite);
    }

}
