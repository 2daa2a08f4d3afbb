/*
 * Button shown with the not-logged-in error; a tap calls hideLoading on the fragment's inherited
 * authController.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class RetryButtonListener implements View.OnClickListener {
    final FormFragment fragment;
    RetryButtonListener(FormFragment formFragment) {
        this.fragment = formFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.authController.hideLoading();
    }
}
