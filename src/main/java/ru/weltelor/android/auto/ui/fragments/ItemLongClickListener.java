/*
 * Long press toggles a row's selection. It starts the remove selection mode if no action mode is
 * active; otherwise it ends the mode or refreshes its menu, as a tap does.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final FavoriteAdsFragment fragment;

    ItemLongClickListener(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(final View view) {
        final int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (index != RecyclerView.NO_POSITION) {
            // The row is toggled before the mode starts, so the title update right after it counts
            // this row.
            fragment.adapter.toggleSelection(index);
            fragment.refreshItem(index);
            if (null == fragment.actionMode) {
                FavoriteAdsFragment.startRemoveSelection(fragment);
                // Update CAB title
                fragment.updateActionModeTitle();
            } else {
                // Update CAB title
                fragment.updateActionModeTitle();
                // End selection mode if the last item is removed from selection
                if (fragment.selectionMode && fragment.adapter.getSelectedItems().size() == 0) {
                    fragment.finishActionMode();
                } else {
                    fragment.actionMode.invalidate();
                }
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
