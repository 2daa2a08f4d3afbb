/*
 * Opens the tapped search result and records it as the selected row in the fragment's adapter.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.weltelor.android.auto.model.objects.AdvShort;

public final class ItemClickListener2 implements View.OnClickListener {
    final SearchResultFragment fragment;

    public ItemClickListener2(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    @Override
    public final void onClick(View view) {
        // The adapter position comes from the row's layout params; NO_POSITION, meaning the row
        // has no adapter position, is ignored.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            AdvShort advShort = fragment.adapter.getAdvShort(position);
            fragment.queryController.showAdvShort(advShort, fragment.rubricParams);
            // The previous position is kept so that both the old and the new row can be redrawn.
            int prevSelectedPosition = fragment.adapter.selectedPosition;
            fragment.adapter.selectedPosition = position;
            // The selection is always recorded, but rows are only redrawn in two-pane mode.
            if (fragment.twoPane) {
                SearchResultFragment.refreshAdvItem(fragment, prevSelectedPosition);
                SearchResultFragment.refreshAdvItem(fragment, position);
            }
        }
    }
}
