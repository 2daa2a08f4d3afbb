package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

/**
 * Opens feedback through the AboutFragment's feedback controller.
 */
final class ActionClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    ActionClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.feedbackController.openFeedback();
    }
}
