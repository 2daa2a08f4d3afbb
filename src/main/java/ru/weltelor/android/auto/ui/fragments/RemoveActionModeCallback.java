/*
 * Action mode for bulk removal of saved queries. It adds one remove item with id 2. When that item
 * is pressed, it passes the adapter's selected-items map to the fragment's removeAction, but only
 * when online and the map is non-null and non-empty. It then hides the toolbar in every case.
 * Ending the mode clears the adapter selection and shows the toolbar again. getWindow and
 * getActiveColor supply the activity window and the primary_dark color to the
 * StatusBarActionModeCallback base.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.StatusBarActionModeCallback;

final class RemoveActionModeCallback extends StatusBarActionModeCallback {
    final SavedQueriesFragment fragment;

    RemoveActionModeCallback(SavedQueriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Window getWindow() {
        return fragment.getActivity().getWindow();
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        super.onCreateActionMode(mode, menu);
        MenuItem item = menu.add(Menu.NONE, 2, 0, R.string.ab_my_remove).setIcon(R.drawable.ic_delete_white_24dp);
        // 2 is SHOW_AS_ACTION_ALWAYS, so the remove icon always sits in the bar rather than in
        // overflow.
        MenuItemCompat.setShowAsAction(item, 2);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false reports that the menu was not changed.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                Map saved = fragment.queryAdapter.getSelectedItemsMap();
                // checkOnline(true) runs first, so an offline press dispatches nothing, while
                // hideToolbar below still runs.
                if (App.getNetworkRunner().checkOnline(true) && saved != null && !saved.isEmpty()) {
                    fragment.removeAction.dispatchMap(saved);
                }
                fragment.queryController.hideToolbar();
                break;
        }
        return true;
    }

    @Override
    public final int getActiveColor() {
        return ContextCompat.getColor(fragment.getContext(), R.color.primary_dark);
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        super.onDestroyActionMode(actionMode);
        // Clearing here makes the next long press start from an empty selection.
        fragment.queryAdapter.clearSelection();
        fragment.queryController.showToolbar();
    }
}
