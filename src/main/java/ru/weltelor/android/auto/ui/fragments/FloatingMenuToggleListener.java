/*
 * Click handler for the main FAB that shows or hides the action panel's buttons and keeps the
 * fragment's open flag and icon in step.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import ru.weltelor.android.auto.r59.R;

/**
 * The main FAB opens and closes the panel of call, SMS and web buttons.
 */
final class FloatingMenuToggleListener implements View.OnClickListener {
    final AdvertisementFragment fragment;

    FloatingMenuToggleListener(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // fabOpen holds the current state, so each click flips it.
        boolean open = !fragment.fabOpen;
        // Only the first buttonCount children are toggled, not every child of the panel.
        for (int i = 0; i < fragment.actionPanel.buttonCount; i++) {
            FloatingActionButton button = (FloatingActionButton) fragment.actionPanel.getChildAt(i);
            if (open) {
                button.show();
            } else {
                button.hide();
            }
        }
        fragment.fabOpen = open;
        // While open the FAB shows a cancel icon, while closed a menu icon.
        fragment.fab.setImageResource(open ? R.drawable.ic_cancel_white_24dp : R.drawable.ic_menu_white_24dp);
    }
}
