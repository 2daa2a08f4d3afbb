/*
 * Pages FavoriteAdsFragment from RecyclerView scroll events, asking for the next page once the end
 * of the list is near.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

// Loads the next page when the end of the list comes within the threshold
final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    final FavoriteAdsFragment fragment;
    private int threshold;
    /**
     * Lets the fragment switch paging off; it starts as true.
     */
    boolean enabled;

    public EndlessScrollListener(final FavoriteAdsFragment fragment) {
        enabled = true;
        threshold = 5;
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // This cast needs a LinearLayoutManager, and any other layout manager throws
        // ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int totalItemCount = layoutManager.getItemCount();
        final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // With threshold 5 and 40 items, scrolling until item 35 is the last one visible gives 40
        // − 35 = 5, so the next page loads. hasDataToLoad and isLoading stop repeat requests.
        if (enabled && fragment.hasDataToLoad && !FavoriteAdsFragment.isLoading() && totalItemCount - lastVisibleItem <= threshold) {
            FavoriteAdsFragment.loadNextPage(fragment);
        }
    }
}
