/*
 * Queued when the promo loader reports a zero timestamp with no view bound; bindView then hides
 * loading.
 */
package ru.weltelor.android.auto.ui.presenters;

final class HideLoadingAction implements FormControllerViewAction {

    final FormControllerPresenter presenter;

    HideLoadingAction(FormControllerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void apply(FormControllerView view) {
        view.hideLoading();
    }
}
