/*
 * Turns on the swipe-refresh spinner of FavoriteAdsFragment when run, so showing the spinner can
 * be queued as a task.
 */
package ru.weltelor.android.auto.ui.fragments;

final class ShowRefreshRunnable implements Runnable {

    final FavoriteAdsFragment fragment;

    ShowRefreshRunnable(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
    }
}
