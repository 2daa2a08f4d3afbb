/*
 * Handles taps on the rows of FavoriteAdsFragment. Outside action mode a tap opens the ad and
 * marks that row as the active one. Inside action mode it toggles the row's selection, updates the
 * action bar title, and either ends the mode or refreshes its menu.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.weltelor.android.auto.model.objects.AdvShort;

public final class ItemClickListener implements View.OnClickListener {
    final FavoriteAdsFragment fragment;

    public ItemClickListener(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // This is NO_POSITION when the view is not bound to adapter data, and such taps are
        // ignored.
        final int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (pos != RecyclerView.NO_POSITION) {
            if (fragment.actionMode == null) {
                // Open the ad
                final AdvShort item = (AdvShort) fragment.adapter.getItem(pos);
                fragment.queryController.showAdvShort(item, fragment.rubricPath);

                // Highlight selected item
                final int oldActiveItem = fragment.adapter.selectedPosition;
                fragment.adapter.selectPosition(pos);
                // Only in two-pane layout are the old and new rows redrawn, so the highlight moves
                // from one to the other.
                if (fragment.twoPane) {
                    fragment.refreshItem(oldActiveItem);
                    fragment.refreshItem(pos);
                }
            } else {
                // Select item
                fragment.adapter.toggleSelection(pos);
                // refresh it in a list
                fragment.refreshItem(pos);
                // Update CAB title
                fragment.updateActionModeTitle();
                // End selection mode if the last item is removed from selection
                if (fragment.selectionMode && fragment.adapter.getSelectedItems().size() == 0) {
                    // Removing the last selected row while selectionMode is set ends the mode.
                    fragment.finishActionMode();
                } else {
                    // invalidate makes the action mode run onPrepareActionMode again, which
                    // updates the menu.
                    fragment.actionMode.invalidate();
                }
            }
        }
    }
}
