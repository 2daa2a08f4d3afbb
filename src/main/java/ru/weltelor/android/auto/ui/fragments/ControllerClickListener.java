/*
 * Click handler for the button on MyRubricsFragment's empty-data message; it asks the host
 * activity, held as the fragment's controller, to show details.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ControllerClickListener implements View.OnClickListener {
    final MyRubricsFragment fragment;

    ControllerClickListener(MyRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.controller.showDetails();
    }
}
