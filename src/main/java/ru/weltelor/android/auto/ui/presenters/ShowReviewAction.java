/*
 * Replays showReviewState with its two flags in constructor order; notifyItemState passes its
 * reviewedState first and owned second, and they reach the view in that order.
 */
package ru.weltelor.android.auto.ui.presenters;

/**
 * Действие для отображения состояния объявления
 */
final class ShowReviewAction implements DetailsAction {
    final DetailsPresenter presenter;
    final boolean favorite;
    final boolean reviewed;

    ShowReviewAction(final DetailsPresenter presenter, final boolean favorite, final boolean reviewed) {
        this.presenter = presenter;
        this.favorite = favorite;
        this.reviewed = reviewed;
    }

    @Override
    public final void apply(final DetailsView view) {
        view.showReviewState(favorite, reviewed);
    }

}
