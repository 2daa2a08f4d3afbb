/*
 * Retry button handler for the saved queries screen: it reloads with needReset true so that the
 * controller starts a fresh load.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class SavedQueriesRetryListener implements View.OnClickListener {
    final SavedQueriesFragment fragment;

    SavedQueriesRetryListener(SavedQueriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadQueries(true);
    }
}
