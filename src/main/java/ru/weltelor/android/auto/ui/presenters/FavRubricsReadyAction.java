/*
 * Deferred refresh that FavRubricsPresenter stores while detached and that attachView applies to
 * the newly bound view.
 */
package ru.weltelor.android.auto.ui.presenters;

final class FavRubricsReadyAction implements PendingViewAction {

    final FavRubricsPresenter presenter;

    FavRubricsReadyAction(FavRubricsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void apply(FavRubricsView view) {
        view.refresh();
    }
}
