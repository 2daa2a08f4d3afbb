/*
 * Gives every item equal insets on all four sides, computed once from the screen density.
 */
package ru.weltelor.android.utils.library.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves an 8dp gap around every RecyclerView item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context) {
        // Converts 4dp to pixels and rounds. At density 2.0 this is 8px on each side, so two
        // neighbouring items end up 16px (8dp) apart.
        spacing = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
