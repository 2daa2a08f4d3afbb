/*
 * Row click handler for MyListFragment's list. Outside selection mode a click opens the ad in the
 * fragment's advView and marks the row as current. Inside selection mode it toggles the row's
 * selection, updates the title, and refreshes or ends the action mode.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.weltelor.android.auto.model.objects.AdvShort;

public final class SelectOnClickListener implements View.OnClickListener {
    final MyListFragment controller;

    public SelectOnClickListener(MyListFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        // The position comes from the view's layout params, so one listener can serve every row.
        int position = params.getViewAdapterPosition();
        // -1 means the view has no adapter position, for example while it is being removed; the
        // click is then ignored.
        if (position != -1) {
            AdvShort adv;
            if (controller.actionMode == null) {
                adv = (AdvShort) controller.adapter.getItem(position);
                controller.advView.showAdvShort(adv, controller.rubricParams);
                // Read before selectPosition runs so that, in two-pane mode, both the old and the new
                // row are redrawn.
                int prevPosition = controller.adapter.selectedPosition;
                controller.adapter.selectPosition(position);
                // In single-pane mode the rows are not redrawn here.
                if (controller.twoPane) {
                    controller.updateViewHolder(prevPosition);
                    controller.updateViewHolder(position);
                    return;
                }
                return;
            }
            controller.adapter.toggleSelection(position);
            controller.updateViewHolder(position);
            controller.updateSelectionTitle();
            // With singleSelect set, deselecting the last row ends the mode instead of
            // refreshing its menu.
            if (!controller.singleSelect || controller.adapter.getSelectedItems().size() != 0) {
                controller.actionMode.invalidate();
            } else {
                controller.finishActionMode();
            }
        }
    }
}
