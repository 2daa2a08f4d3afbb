/*
 * Reload button of the form page's error states. It reruns loadProfile, so the whole
 * authorization, profile and status chain is checked again.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ReloadFormListener implements View.OnClickListener {
    final FormFragment fragment;
    ReloadFormListener(FormFragment formFragment) {
        this.fragment = formFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadProfile();
    }
}
