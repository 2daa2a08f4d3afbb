/*
 * Retry handler shared by three screens. Each single-argument constructor sets exactly one target
 * and leaves the other two null. onClick tests the loading target first, then the search form, and
 * otherwise reloads brands with force, so the brand loader restarts instead of reusing its earlier
 * result.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final BrandFragment fragment;
    final LoadingFragment loadingFragment;
    final SearchFormFragment formFragment;

    RetryClickListener(BrandFragment fragment) {
        this(fragment, null, null);
    }

    RetryClickListener(LoadingFragment loadingFragment) {
        this(null, loadingFragment, null);
    }

    RetryClickListener(SearchFormFragment paramSearchFormFragmentController) {
        this(null, null, paramSearchFormFragmentController);
    }

    private RetryClickListener(BrandFragment fragment, LoadingFragment loadingFragment, SearchFormFragment formFragment) {
        this.fragment = fragment;
        this.loadingFragment = loadingFragment;
        this.formFragment = formFragment;
    }

    @Override
    public final void onClick(View v) {
        if (loadingFragment != null) {
            // Restores the progress stub and starts a new load task.
            this.loadingFragment.emptyView.b("");
            this.loadingFragment.startLoad();
        } else if (formFragment != null) {
            this.formFragment.reload();
        } else {
            fragment.loadBrands(true);
        }
    }
}
