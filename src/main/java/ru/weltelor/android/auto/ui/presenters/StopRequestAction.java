/*
 * Deferred step that dismisses whichever CountdownView it is applied to.
 */
package ru.weltelor.android.auto.ui.presenters;

final class StopRequestAction implements PresenterAction {
    final SavedQueriesPresenter presenter;

    StopRequestAction(SavedQueriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void apply(CountdownView view) {
        view.dismiss();
    }
}
