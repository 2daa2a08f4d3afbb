/*
 * When the phone code field gains focus, sets the dialog window's soft input mode to always
 * visible so the keyboard opens with the dialog; losing focus changes nothing.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

final class PhoneSoftInputFocusListener implements View.OnFocusChangeListener {

    final PhoneDialogFragment owner;
    final AlertDialog dialog;

    PhoneSoftInputFocusListener(PhoneDialogFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
