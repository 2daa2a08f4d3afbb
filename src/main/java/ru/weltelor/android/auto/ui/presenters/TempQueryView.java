/*
 * View that TempQueryPresenter refreshes after a history or query executor completes.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface TempQueryView extends View2 {
    void refresh();
}
