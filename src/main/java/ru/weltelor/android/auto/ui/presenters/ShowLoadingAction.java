/*
 * Queued when the favourites loader reports a zero timestamp with no view bound; bindView then
 * shows loading.
 */
package ru.weltelor.android.auto.ui.presenters;

final class ShowLoadingAction implements FormControllerViewAction {

    final FormControllerPresenter presenter;

    ShowLoadingAction(FormControllerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void apply(FormControllerView view) {
        view.showLoading();
    }
}
