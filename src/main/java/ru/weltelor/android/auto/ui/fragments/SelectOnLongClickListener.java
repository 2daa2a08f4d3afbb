/*
 * Long-press handler for MyListFragment's rows: it toggles the row's selection and starts
 * single-selection mode if none is active. Otherwise it refreshes the action mode, or ends it when
 * singleSelect is set and the last row is deselected.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SelectOnLongClickListener implements View.OnLongClickListener {
    final MyListFragment controller;

    private SelectOnLongClickListener(MyListFragment controller) {
        this.controller = controller;
    }

    SelectOnLongClickListener(MyListFragment controller, byte ignored) {
        this(controller);
    }

    @Override
    public final boolean onLongClick(View v) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        int position = params.getViewAdapterPosition();
        // -1 is the no-position value; the press is still consumed.
        if (position != -1) {
            controller.adapter.toggleSelection(position);
            controller.updateViewHolder(position);
            if (controller.actionMode == null) {
                MyListFragment.startSingleSelection(controller);
                controller.updateSelectionTitle();
            } else {
                controller.updateSelectionTitle();
                if (!controller.singleSelect || controller.adapter.getSelectedItems().size() != 0) {
                    controller.actionMode.invalidate();
                } else {
                    controller.finishActionMode();
                }
            }
        }
        // Returning true consumes the long press, so no plain click follows.
        return true;
    }
}
