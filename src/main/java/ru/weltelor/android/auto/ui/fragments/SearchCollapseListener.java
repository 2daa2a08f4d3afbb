/*
 * Closes the brand screen when its search action view collapses. Expansion is always allowed;
 * collapsing finishes the activity with its transition and returns false, so the view itself is
 * not collapsed.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.MenuItem;

final class SearchCollapseListener implements android.support.v4.view.MenuItemCompat.OnActionExpandListener {
    final BrandFragment fragment;

    SearchCollapseListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.getActivity().supportFinishAfterTransition();
        return false;
    }
}
