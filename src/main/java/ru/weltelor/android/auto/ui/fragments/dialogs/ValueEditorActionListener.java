/*
 * Lets the keyboard's Done action submit the text dialog the same way as its positive button:
 * validate, then send RESULT_OK and dismiss. It returns true only after a successful submit. Other
 * actions, and rejected text, return false and leave the default handling to the editor.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class ValueEditorActionListener implements TextView.OnEditorActionListener {

    final TextInputDialogFragment dialog;
    final EditText editText;

    ValueEditorActionListener(TextInputDialogFragment dialog,
                              EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String str = editText.getText().toString();
            if (dialog.validate(str)) {
                dialog.sendResult(Activity.RESULT_OK, str);
                dialog.dismiss();
                handled = true;
            }
        }
        return handled;
    }
}
