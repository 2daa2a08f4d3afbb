/*
 * Handles the OK button of the min/max text dialog. It reads both fields and, only when the owning
 * fragment's validateRange accepts the pair, sends them back with RESULT_OK and closes the dialog.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.view.View;

final class FieldPairClickListener implements View.OnClickListener {

    final FieldPairShowListener owner;

    FieldPairClickListener(FieldPairShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String min = owner.firstText.getText().toString();
        String max = owner.secondText.getText().toString();
        // On rejection nothing else happens, so the dialog stays open for correction.
        if (owner.owner.validateRange(min, max)) {
            owner.owner.sendResult(Activity.RESULT_OK, min, max);
            owner.owner.dismiss();
        }
    }
}
