/*
 * Runs the contextual action mode for multi-selection in MyListFragment's list. onCreateActionMode
 * adds four items with ids 13 to 16 (show, hide, prolong, remove), and onPrepareActionMode, run on
 * each invalidate, decides again which are visible from the adapter's current selection. A click
 * passes the selected items map and the matching fragment action to MyListFragment.executeAction,
 * then ends the mode. onDestroyActionMode clears the selection and sets the fragment's actionMode
 * to null, which the row click listeners read to tell selection mode from normal clicks.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.StatusBarActionModeCallback;

final class ActionModeCallback2 extends StatusBarActionModeCallback {
    /**
     * Fragment whose adapter, actions and actionMode field this callback reads and writes.
     */
    final MyListFragment controller;

    private ActionModeCallback2(MyListFragment controller) {
        this.controller = controller;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    ActionModeCallback2(MyListFragment controller, byte ignored) {
        this(controller);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        super.onCreateActionMode(mode, menu);
        List items = controller.adapter.getSelectedItems();
        // With no selection all four items are hidden; show and hide also need at least one hidden
        // or visible ad among the selected items.
        boolean enabled = (!items.isEmpty());
        MenuItem showItem = menu.add(0, 13, 0, R.string.ab_my_show).setIcon(R.drawable.ic_visibility_white_24dp);
        // 2 asks for the item to always appear as an action button rather than in the overflow
        // menu.
        MenuItemCompat.setShowAsAction(showItem, 2);
        setItemVisible(showItem, enabled && MyListFragment.hasHiddenAds(items));
        MenuItem hideItem = menu.add(0, 14, 0, R.string.ab_my_hide).setIcon(R.drawable.ic_visibility_off_white_24dp);
        MenuItemCompat.setShowAsAction(hideItem, 2);
        setItemVisible(hideItem, enabled && MyListFragment.hasVisibleAds(items));
        MenuItem prolongItem = menu.add(0, 15, 0, R.string.ab_my_prolong).setIcon(R.drawable.ic_update_white_24dp);
        MenuItemCompat.setShowAsAction(prolongItem, 2);
        setItemVisible(prolongItem, enabled);
        MenuItem removeItem = menu.add(0, 16, 0, R.string.ab_my_remove).setIcon(R.drawable.ic_delete_white_24dp);
        MenuItemCompat.setShowAsAction(removeItem, 2);
        setItemVisible(removeItem, enabled);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List items = controller.adapter.getSelectedItems();
        boolean enabled = (!items.isEmpty());
        // These ids must match those added in onCreateActionMode; findItem returns null otherwise,
        // which setItemVisible tolerates.
        setItemVisible(menu.findItem(13), enabled && MyListFragment.hasHiddenAds(items));
        setItemVisible(menu.findItem(14), enabled && MyListFragment.hasVisibleAds(items));
        setItemVisible(menu.findItem(15), enabled);
        setItemVisible(menu.findItem(16), enabled);
        return true;
    }

    private static void setItemVisible(MenuItem item, boolean visible) {
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Each id picks the fragment action to run on the whole selection, passed as the adapter's
        // selected items map.
        switch (item.getItemId()) {
            case 13:
                MyListFragment.executeAction(controller, controller.showAction,
                        controller.adapter.getSelectedItemsMap());
                break;
            case 14:
                MyListFragment.executeAction(controller, controller.hideAction,
                        controller.adapter.getSelectedItemsMap());
                break;
            case 15:
                MyListFragment.executeAction(controller, controller.prolongAction,
                        controller.adapter.getSelectedItemsMap());
                break;
            case 16:
                MyListFragment.executeAction(controller, controller.removeAction,
                        controller.adapter.getSelectedItemsMap());
                break;
            default:
                // An unknown id leaves the mode open.
                return true;
        }
        // Reached only after one of the four actions, so the mode closes once the action is handed
        // off.
        controller.finishActionMode();
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        // Positions are copied before clearSelection so the rows that were selected can still be
        // redrawn afterwards.
        List selectedPositions = new ArrayList(controller.adapter.getSelectedPositions());
        controller.adapter.clearSelection();
        Iterator iterator = selectedPositions.iterator();
        while (iterator.hasNext()) {
            int position = ((Integer) iterator.next()).intValue();
            // Redraws each formerly selected row so it no longer looks selected.
            controller.adapter.notifyItemChanged(position);
        }
        // Null tells the click listeners that the list is back to normal clicks.
        controller.actionMode = null;
    }

    @Override
    public final Window getWindow() {
        return controller.getActivity().getWindow();
    }

    @Override
    public final int getActiveColor() {
        // The primary dark color is reported to the base class as the active color.
        return ContextCompat.getColor(controller.getContext(), R.color.primary_dark);
    }
}
