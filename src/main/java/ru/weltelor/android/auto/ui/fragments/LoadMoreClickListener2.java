/*
 * Click handler for a load-more control. Each tap asks the search result fragment for the next
 * page, with no loading or has-more check of its own.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class LoadMoreClickListener2 implements View.OnClickListener {
    final SearchResultFragment fragment;
    private LoadMoreClickListener2(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    LoadMoreClickListener2(SearchResultFragment searchResultFragment, byte unused) {
        this(searchResultFragment);
    }

    @Override
    public final void onClick(View view) {
        SearchResultFragment.loadNextPage(fragment);
    }
}
