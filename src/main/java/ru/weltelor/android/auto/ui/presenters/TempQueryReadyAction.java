/*
 * Deferred refresh that TempQueryPresenter stores while detached and applies to the view on
 * attach.
 */
package ru.weltelor.android.auto.ui.presenters;

final class TempQueryReadyAction implements TempQueryViewAction {

    final TempQueryPresenter presenter;

    TempQueryReadyAction(TempQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void apply(TempQueryView view) {
        view.refresh();
    }
}
