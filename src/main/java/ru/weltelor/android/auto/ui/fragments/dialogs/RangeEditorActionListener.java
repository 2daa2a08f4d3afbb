/*
 * Lets the keyboard's Done action on the max field submit the range dialog. It reads both fields
 * and, only when validateRange accepts them, sends RESULT_OK with the raw strings and dismisses.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class RangeEditorActionListener implements TextView.OnEditorActionListener {

    final RangeInputDialogFragment fragment;
    final EditText minEditText;
    final EditText maxEditText;

    RangeEditorActionListener(RangeInputDialogFragment fragment,
                              EditText minEditText,
                              EditText maxEditText) {
        this.fragment = fragment;
        this.minEditText = minEditText;
        this.maxEditText = maxEditText;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String minStr = minEditText.getText().toString();
            String maxStr = maxEditText.getText().toString();
            if (fragment.validateRange(minStr, maxStr)) {
                fragment.sendResult(Activity.RESULT_OK, minStr, maxStr);
                fragment.dismiss();
                handled = true;
            }
        }
        // Other actions, and rejected input, return false and leave the editor's default handling
        // in place.
        return handled;
    }
}
