package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavoriteAdsFragment fragment;

    public RefreshListener(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // While isLoading returns true, no refresh starts, and the spinner shown by the swipe is
        // turned off at once.
        if (!FavoriteAdsFragment.isLoading()) {
            FavoriteAdsFragment.reload(fragment);
        } else {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
