/*
 * Click handler for the info bar's button, which is shown when no ad slots remain. It asks the
 * host activity, if still attached, to hide details.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class InfoButtonListener implements View.OnClickListener {
    final FormFragment fragment;
    private InfoButtonListener(FormFragment formFragment) {
        this.fragment = formFragment;
    }

    InfoButtonListener(FormFragment formFragment, byte unused) {
        this(formFragment);
    }

    @Override
    public final void onClick(View v) {
        if (fragment.myController != null) {
            fragment.myController.hideDetails();
        }
    }
}
