/*
 * When run, it sets the fragment's refreshLayout to refreshing, which lets the call be posted to
 * run later.
 */
package ru.weltelor.android.auto.ui.fragments;

final class RefreshRunnable implements Runnable
{
    final MyListFragment fragment;
    
    @Override
    public final void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
    
    RefreshRunnable(final MyListFragment fragment) {
        this.fragment = fragment;
    }
}
