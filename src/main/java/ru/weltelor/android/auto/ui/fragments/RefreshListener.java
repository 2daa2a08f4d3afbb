package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavoriteAdsFragment fragment;

    public RefreshListener(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // While access$2600 returns true, no refresh starts, and the spinner shown by the swipe is
        // turned off at once.
        if (!FavoriteAdsFragment.access$2600()) {
            FavoriteAdsFragment.access$3200(fragment);
        } else {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
