package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

/**
 * Retry forces a fresh load by restarting the loader.
 */
final class RetryClickListener implements View.OnClickListener {
    final BrandFragment fragment;

    RetryClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadBrands(true);
    }
}
