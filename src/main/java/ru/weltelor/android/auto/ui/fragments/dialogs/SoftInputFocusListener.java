/*
 * Serves the text input dialog. Whenever its field gains focus, the dialog window's soft input
 * mode is set to always visible so the keyboard shows; losing focus changes nothing.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener {

    final TextInputDialogFragment fragment;
    final AlertDialog dialog;

    SoftInputFocusListener(TextInputDialogFragment fragment,
                           AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
