/*
 * Deferred step with the same effect as StopRequestAction: it dismisses the CountdownView it is
 * applied to.
 */
package ru.weltelor.android.auto.ui.presenters;

final class StopRequestAltAction implements PresenterAction {
    final SavedQueriesPresenter presenter;

    StopRequestAltAction(SavedQueriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void apply(CountdownView view) {
        view.dismiss();
    }
}
