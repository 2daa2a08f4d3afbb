/*
 * Takes over the text dialog's positive button once the dialog is shown and its buttons can be
 * fetched. Setting a plain view click listener bypasses the dialog's automatic close. The new
 * ValueClickListener reaches the fragment and the field through this object's fields.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

final class ValueDialogShowListener implements DialogInterface.OnShowListener {

    final TextInputDialogFragment dialog;
    final EditText editText;

    ValueDialogShowListener(TextInputDialogFragment dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ValueClickListener okListener = new ValueClickListener(this);
        okButton.setOnClickListener(okListener);
    }
}
