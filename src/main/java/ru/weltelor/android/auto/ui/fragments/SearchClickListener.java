/*
 * Click handler that opens the query editor, the same action as RetryClickListener7.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;
    SearchClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openQueryEditor();
    }
}
