/*
 * Positive-button handler for the text input dialog. It reads the field through the show listener,
 * and only when validate accepts the text does it send RESULT_OK and dismiss, so invalid input
 * keeps the dialog open.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.view.View;

final class ValueClickListener implements View.OnClickListener {

    final ValueDialogShowListener dialogListener;

    ValueClickListener(ValueDialogShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onClick(View v) {
        String str = dialogListener.editText.getText().toString();
        if (dialogListener.dialog.validate(str)) {
            dialogListener.dialog.sendResult(Activity.RESULT_OK, str);
            dialogListener.dialog.dismiss();
        }
    }
}
