/*
 * Turns swipe-to-refresh on only when a list is scrolled to its very top, for both RecyclerView
 * and AbsListView. For RecyclerView the check runs on each scroll state change; for AbsListView it
 * runs on every onScroll call.
 */
package ru.weltelor.android.auto.sync;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

public final class SwipeRefreshScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {
    private SwipeRefreshLayout refreshLayout;

    public SwipeRefreshScrollListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        View child = recyclerView.getChildAt(0);
        // An empty list gives a null child, which disables refresh; a first child whose top is
        // negative, for example -10, is partly scrolled off and also disables it.
        boolean shouldEnable = child != null && (child.getTop() >= 0);
        if (shouldEnable) {
            // A child at top 0 may not be the first item after scrolling, so its adapter position
            // must also be 0.
            int position = recyclerView.getLayoutManager().getPosition(child);
            shouldEnable = position == 0;
        }
        refreshLayout.setEnabled(shouldEnable);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View child = view.getChildAt(0);
        // firstVisibleItem == 0 plays the role of the position check in the RecyclerView branch.
        boolean shouldEnable = firstVisibleItem == 0 && (child != null && child.getTop() >= 0);
        refreshLayout.setEnabled(shouldEnable);
    }
}
