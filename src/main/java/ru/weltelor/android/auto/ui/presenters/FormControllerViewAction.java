/*
 * One deferred view call, queued by FormControllerPresenter and applied in order when a view
 * binds.
 */
package ru.weltelor.android.auto.ui.presenters;

interface FormControllerViewAction {
    void apply(FormControllerView view);
}
