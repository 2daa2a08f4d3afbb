/*
 * Handles the empty-state button: in search mode it reopens the search through the fragment,
 * otherwise it finishes the hosting activity with its transition.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class EmptyButtonClickListener implements View.OnClickListener {
    final FavoriteAdsFragment fragment;

    EmptyButtonClickListener(FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if(this.fragment.isSearch()) {
            this.fragment.openSearch();
        } else {
            this.fragment.getActivity().supportFinishAfterTransition();
        }
    }
}
