/*
 * An action that a presenter runs against a PresenterView through execute.
 */
package ru.weltelor.android.auto.ui.presenters;

interface ViewCommand {
    void execute(PresenterView view);
}
