/*
 * Forwards any click to the static MyListFragment.reload with the stored fragment; the clicked
 * view is ignored.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ReloadClickListener3 implements View.OnClickListener
{
    final MyListFragment fragment;
    
    @Override
    public final void onClick(View view) {
        MyListFragment.reload(this.fragment);
    }
    
    ReloadClickListener3(final MyListFragment fragment) {
        this.fragment = fragment;
    }
}
