/*
 * Loads the next page of search results when scrolling nears the end of the list.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final SearchResultFragment fragment;
    boolean loadEnabled = true;
    private int visibleThreshold = 5;
    public LoadMoreScrollListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = linearLayoutManager.getItemCount();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // Triggers when at most visibleThreshold (5) items remain after the last visible one. With
        // 40 items, last visible 35 gives 5 and loads, while 34 gives 6 and waits. loadEnabled,
        // hasDataToLoad and isLoading must all allow the load.
        if (loadEnabled && fragment.hasDataToLoad && !SearchResultFragment.isLoading(fragment) && totalItemCount - lastVisibleItem <= visibleThreshold) {
            SearchResultFragment.loadNextPage(fragment);
        }
    }
}
