/*
 * Requests the next page of MyListFragment when the list is scrolled close to its last item.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class PaginationScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * Starts true and is never cleared in this class; paging also stops when
     * fragment.hasDataToLoad is false.
     */
    boolean hasMore;
    private int threshold;
    final MyListFragment fragment;
    
    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        // The RecyclerView must use a LinearLayoutManager, otherwise this cast throws
        // ClassCastException.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        final int itemCount = linearLayoutManager.getItemCount();
        final int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Example: with 40 items and last visible position 35, 40 - 35 = 5 is within the
        // threshold, so the next page loads if no queue work is busy; at position 34 the gap is 6
        // and nothing happens.
        if (this.hasMore && this.fragment.hasDataToLoad && !MyListFragment.isQueueBusy() && itemCount - lastVisibleItemPosition <= this.threshold) {
            MyListFragment.loadNextPage(this.fragment);
        }
    }
    
    public PaginationScrollListener(final MyListFragment fragment) {
        super();
        this.hasMore = true;
        this.threshold = 5;
        this.fragment = fragment;
    }
}
