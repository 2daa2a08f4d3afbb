/*
 * Click handler that restarts the search list's first load by calling the fragment's
 * loadInitialData when the view is tapped.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class RetryClickListener6 implements View.OnClickListener {

    final SearchResultFragment fragment;

    RetryClickListener6(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadInitialData();
    }

}
