/*
 * Click handler for the button on LastQueriesFragment's empty view; it asks the hosting
 * AdvertisementListView to scroll to the position given by the fragment's mode value.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.annotation.NonNull;
import android.view.View;

final class QueriesButtonListener implements View.OnClickListener {
    @NonNull
    final LastQueriesFragment fragment;

    QueriesButtonListener(@NonNull LastQueriesFragment lastQueriesFragment) {
        this.fragment = lastQueriesFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.listener.scrollToPosition(this.fragment.mode);
    }
}
