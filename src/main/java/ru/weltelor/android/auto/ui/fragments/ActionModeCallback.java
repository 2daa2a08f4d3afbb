/*
 * Drives the contextual action bar used to remove favourite ads in FavoriteAdsFragment. On
 * creation it adds one remove item, and on each prepare it shows that item only while the adapter
 * has selected positions. Tapping the item hands the selected items to runAction and ends the
 * mode. Ending the mode clears the selection, redraws the affected rows and then calls
 * clearActionMode. The window and colour overrides supply values to the status-bar handling of the
 * superclass.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.StatusBarActionModeCallback;

final class ActionModeCallback extends StatusBarActionModeCallback {
    final FavoriteAdsFragment fragment;

    ActionModeCallback(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        super.onCreateActionMode(mode, menu);
        final boolean hasSelection = !fragment.adapter.getSelectedPositions().isEmpty();
        // 13 is the id of the remove menu item
        final MenuItem item = menu.add(Menu.NONE, 13, Menu.NONE, R.string.ab_my_remove)
                                  .setIcon(R.drawable.ic_delete_white_24dp);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // Hidden when the mode opens with nothing selected yet, so remove cannot be tapped on an
        // empty selection.
        setItemVisible(item, hasSelection);

        // Returning true lets the action mode be created and shown.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        final boolean hasSelection = !fragment.adapter.getSelectedPositions().isEmpty();
        // Called again after each invalidate, so the item appears and disappears as rows are
        // toggled.
        setItemVisible(menu.findItem(13), hasSelection);
        return true;
    }

    private static void setItemVisible(final MenuItem item, final boolean visible) {
        // findItem returns null if the menu holds no item with that id, so null is skipped.
        if (null != item)
            item.setVisible(visible);
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 13:
                // Receives both the fragment's selectionHandler and the map of selected items.
                FavoriteAdsFragment.runAction(fragment, fragment.selectionHandler,
                                                fragment.adapter.getSelectedItemsMap());
                // The action mode is ended right after the remove action is started.
                fragment.finishActionMode();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        super.onDestroyActionMode(mode);

        // Obtain the list of selected items which will be cleared now
        final List<Integer> selectedItems = new ArrayList<>(fragment.adapter.getSelectedPositions());
        // Clear selection
        fragment.adapter.clearSelection();
        // Refresh previously selected items
        for (int pos : selectedItems) {
            // Positions come from the copy made before clearSelection, so each formerly selected
            // row is redrawn without its selected look.
            fragment.refreshItem(pos);
        }
        // Runs last, after the selection has been cleared.
        FavoriteAdsFragment.clearActionMode(fragment);
    }

    @Override
    public Window getWindow() {
        return fragment.getActivity().getWindow();
    }

    @Override
    public int getActiveColor() {
        // The primary_dark colour is looked up from resources on each call.
        return ContextCompat.getColor(fragment.getContext(), R.color.primary_dark);
    }
}
