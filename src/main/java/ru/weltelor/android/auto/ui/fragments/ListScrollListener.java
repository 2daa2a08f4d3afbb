/*
 * Scroll listener that hides the query adapter's counters while the list moves and shows them
 * again when it stops. It uses onScroll to track whether the first or last row is in view.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    boolean atBottom;
    boolean atTop;
    final SavedQueriesFragment fragment;

    ListScrollListener(SavedQueriesFragment paramSavedQueriesFragment) {
        this.fragment = paramSavedQueriesFragment;
        this.atTop = false;
        this.atBottom = false;
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // Zero is AbsListView's idle state; any other state means a scroll or fling is under way.
        if (paramInt != 0) {
            // a scroll starting at either end of the list refreshes the rows once
            boolean atEdge = false;
            if ((this.atTop) || (this.atBottom))
                atEdge = true;
            fragment.queryAdapter.setCountersVisible(atEdge);
            if (atEdge)
                fragment.queryAdapter.notifyDataSetChanged();
            fragment.queryAdapter.setCountersVisible(false);
        }
        if (paramInt == 0) {
            fragment.queryAdapter.setCountersVisible(true);
            fragment.queryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        this.atTop = (paramInt1 == 0);
        // Example: first visible 5, 10 visible and 15 total give 5 + 10 == 15, so the last row is
        // in view.
        this.atBottom = (paramInt1 + paramInt2 == paramInt3);
    }
}
