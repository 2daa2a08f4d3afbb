/*
 * Expansion of the search action view is always allowed. A collapse finishes the host activity
 * with its exit transition, and returning false keeps the item itself from collapsing.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class SearchCollapseListener2 implements MenuItemCompat.OnActionExpandListener {
    final AddressSearchFragment fragment;

    SearchCollapseListener2(AddressSearchFragment fragment) {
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
