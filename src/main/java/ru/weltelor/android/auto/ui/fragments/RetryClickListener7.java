/*
 * Click handler that opens the query editor of the search result fragment.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class RetryClickListener7 implements View.OnClickListener {
    final SearchResultFragment fragment;
    RetryClickListener7(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openQueryEditor();
    }
}
