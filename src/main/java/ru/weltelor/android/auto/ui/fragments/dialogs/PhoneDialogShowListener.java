/*
 * Once the phone dialog is shown, replaces the positive button's click handling with
 * PhoneDialogClickListener. It passes itself so that listener can reach the two fields, the
 * position and the fragment.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

final class PhoneDialogShowListener implements DialogInterface.OnShowListener {

    final PhoneDialogFragment owner;

    final EditText codeField;
    final EditText numberField;
    final int position;

    PhoneDialogShowListener(PhoneDialogFragment owner, EditText codeField, EditText numberField, int position) {
        this.owner = owner;
        this.codeField = codeField;
        this.numberField = numberField;
        this.position = position;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The button exists only after show; a View listener set directly bypasses the dialog's
        // automatic dismiss, so closing is left to a successful validation.
        Button positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new PhoneDialogClickListener(this));
    }
}
