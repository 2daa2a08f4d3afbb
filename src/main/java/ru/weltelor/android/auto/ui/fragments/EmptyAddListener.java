/*
 * Handles the empty-list button by asking the saved queries fragment's formListener to scroll to
 * its current queryType.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class EmptyAddListener implements View.OnClickListener {
    final SavedQueriesFragment fragment;

    EmptyAddListener(SavedQueriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.formListener.scrollToPosition(fragment.queryType);
    }
}
