/*
 * Dialog button handler that just closes the dialog it belongs to, whichever button was pressed;
 * it is built with the MyListFragment it serves.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MyListFragment controller;

    private DismissDialogListener(MyListFragment controller) {
        this.controller = controller;
    }

    DismissDialogListener(MyListFragment controller, byte ignored) {
        this(controller);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
