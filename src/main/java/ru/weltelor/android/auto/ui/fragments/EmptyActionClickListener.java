/*
 * Click handler for the button in the empty-favourites message; it asks the activity's form
 * listener to scroll to position 1.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class EmptyActionClickListener implements View.OnClickListener {
    final FavRubricsFragment fragment;

    EmptyActionClickListener(final FavRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.formListener.scrollToPosition(1);
    }
}
