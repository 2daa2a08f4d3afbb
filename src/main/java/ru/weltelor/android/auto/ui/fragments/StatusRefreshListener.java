/*
 * Pull-to-refresh for MyRubricsFragment: it restarts statistics loader 2 directly, skipping the
 * online and authorization checks that loadStatus makes.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

public final class StatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyRubricsFragment fragment;

    public StatusRefreshListener(MyRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.getLoaderManager().restartLoader(2, null, new StatusLoaderCallbacks(fragment, (byte) 0));
    }
}
