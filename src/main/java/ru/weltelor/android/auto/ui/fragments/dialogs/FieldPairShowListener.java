/*
 * Wires the range dialog's positive button once the dialog is shown, giving it a
 * FieldPairClickListener that reaches the two EditTexts and the owning fragment through this
 * object's fields.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

final class FieldPairShowListener implements DialogInterface.OnShowListener {

    final RangeInputDialogFragment owner;

    final EditText firstText;
    final EditText secondText;

    FieldPairShowListener(RangeInputDialogFragment owner, EditText firstText, EditText secondText) {
        this.owner = owner;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // getButton returns the button only after the dialog is shown, hence this runs in onShow;
        // replacing the button's own click handling keeps the dialog from closing by itself when
        // input fails validation.
        Button buttonOk = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        buttonOk.setOnClickListener(new FieldPairClickListener(this));
    }
}
