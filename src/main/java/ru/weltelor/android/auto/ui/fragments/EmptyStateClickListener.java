/*
 * Retry button for the no-network and load-failed messages; access$800 reloads the rubrics and
 * restarts their loader.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class EmptyStateClickListener implements View.OnClickListener {
    final FavRubricsFragment fragment;

    EmptyStateClickListener(final FavRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        FavRubricsFragment.access$800(fragment);
    }
}
