/*
 * Handles pull-to-refresh on the search results by reloading them.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

public final class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SearchResultFragment fragment;

    public PullRefreshListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    @Override
    public final void onRefresh() {
        // skip the reload while a load is in progress
        if (!SearchResultFragment.isLoading(fragment)) {
            SearchResultFragment.reloadData(fragment);
        } else {
            // The spinner started by the gesture is stopped at once, since no reload follows this
            // pull.
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
