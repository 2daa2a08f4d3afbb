package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

/**
 * Ties the search action view to the screen's lifetime. Expanding is always allowed, and
 * collapsing the search finishes the whole activity through supportFinishAfterTransition.
 */
final class SearchExpandListener2 implements MenuItemCompat.OnActionExpandListener
{
    final ModelsFragment fragment;
    
    @Override
    public final boolean onMenuItemActionCollapse(final MenuItem menuItem) {
        this.fragment.getActivity().supportFinishAfterTransition();
        // Returning false refuses the collapse itself, since the activity is finishing anyway.
        return false;
    }
    
    @Override
    public final boolean onMenuItemActionExpand(final MenuItem menuItem) {
        return true;
    }
    
    private SearchExpandListener2(ModelsFragment modelsFragment) {
        this.fragment = modelsFragment;
    }
    
    SearchExpandListener2(final ModelsFragment modelsFragment, final byte b) {
        this(modelsFragment);
    }
}
