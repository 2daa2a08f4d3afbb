/*
 * Click handler built around one of two fragments; which constructor was used fixes the target it
 * drives.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

/**
 * Opens feedback through the AboutFragment's feedback controller, or submits the search form.
 */
final class ActionClickListener implements View.OnClickListener {
    final AboutFragment fragment;
    final SearchFormFragment formFragment;

    ActionClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
        this.formFragment = null;
    }

    ActionClickListener(SearchFormFragment paramSearchFormFragmentController) {
        this.fragment = null;
        this.formFragment = paramSearchFormFragmentController;
    }

    @Override
    public final void onClick(View view) {
        // formFragment is non-null only after the SearchFormFragment constructor, so it decides
        // the branch; otherwise the about fragment's feedback controller is refreshed.
        if (this.formFragment != null) {
            this.formFragment.controller.submit();
            return;
        }
        this.fragment.feedbackController.refresh();
    }
}
