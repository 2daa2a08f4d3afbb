/*
 * Contract for a screen host controlling its toolbar: title, visibility, selection state and
 * starting an action mode.
 */
package ru.weltelor.android.auto.ui.contracts;

public interface ActionBarView {
    boolean isSelectionActive();

    void startActionMode(android.support.v7.view.ActionMode.Callback callback);

    void hideToolbar();

    void showToolbar();

    void setTitle(String title);
}
