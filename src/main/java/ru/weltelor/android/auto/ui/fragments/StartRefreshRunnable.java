/*
 * Runnable that turns on the refresh spinner of the search result fragment's refresh layout.
 */
package ru.weltelor.android.auto.ui.fragments;

final class StartRefreshRunnable implements Runnable {
    final SearchResultFragment fragment;
    StartRefreshRunnable(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
