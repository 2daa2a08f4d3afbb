/*
 * Swipe-to-refresh handler for FavRubricsFragment that always restarts loader 1. It skips the
 * online and authorization checks that loadRubrics makes.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

public final class StatsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavRubricsFragment fragment;

    public StatsRefreshListener(final FavRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getLoaderManager().restartLoader(1, null, new FavLoaderCallbacks(fragment));
    }
}
