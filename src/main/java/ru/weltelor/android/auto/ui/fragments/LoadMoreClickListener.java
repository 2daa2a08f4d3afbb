/*
 * Load-more button handler that requests the next page directly, without the enabled, isLoading or
 * hasDataToLoad checks EndlessScrollListener makes.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final FavoriteAdsFragment fragment;

    LoadMoreClickListener(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        FavoriteAdsFragment.loadNextPage(fragment);
    }
}
