/*
 * Pull-to-refresh handler for MyListFragment: it reloads the list unless MyListFragment reports
 * its queue busy, in which case it stops the spinner at once.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

public final class ProgressRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyListFragment controller;

    public ProgressRefreshListener(MyListFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void onRefresh() {
        if (!MyListFragment.isQueueBusy()) {
            MyListFragment.reload(controller);
        } else {
            controller.refreshLayout.setRefreshing(false);
        }
    }
}
