/*
 * Handles the retry button by rerunning the fragment's initial load, which does nothing once a
 * first page has completed.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
    final FavoriteAdsFragment fragment;

    RetryClickListener2(FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.loadInitialData();
    }
}
