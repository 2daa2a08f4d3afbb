/*
 * On a back click, an active action mode on MyListFragment is ended first; only when there is none
 * is the hosting activity finished via supportFinishAfterTransition.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    final MyListFragment fragment;
    
    @Override
    public final void onClick(View view) {
        if (this.fragment.actionMode != null) {
            this.fragment.finishActionMode();
        }
        else {
            this.fragment.getActivity().supportFinishAfterTransition();
        }
    }
    
    BackClickListener(final MyListFragment fragment) {
        this.fragment = fragment;
    }
}
