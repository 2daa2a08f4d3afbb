/*
 * Lets the keyboard's Done action on the number field accept the phone by repeating the OK
 * button's steps. It builds a PhoneItem, validates it through the fragment, replaces or inserts it
 * at position, sends RESULT_OK and dismisses.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import ru.weltelor.android.auto.model.objects.PhoneItem;

final class PhoneEditorActionListener implements TextView.OnEditorActionListener {

    final PhoneDialogFragment owner;
    final EditText codeField;
    final EditText numberField;
    final int position;

    PhoneEditorActionListener(PhoneDialogFragment owner, EditText codeField, EditText numberField, int position) {
        this.owner = owner;
        this.codeField = codeField;
        this.numberField = numberField;
        this.position = position;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions, and Done with an invalid phone, return false and leave the action
        // unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PhoneItem phone = new PhoneItem();
            phone.setCode(codeField.getText().toString());
            phone.setNumber(numberField.getText().toString());
            phone.setExtra("");
            if (owner.isValidPhone(phone)) {
                // As in the OK path, an existing index is replaced in place and any other position
                // is inserted, which List.add accepts only from 0 up to the list size.
                if (owner.isValidPosition(position)) {
                    owner.phones.remove(position);
                }
                owner.phones.add(position, phone);
                owner.sendResult(Activity.RESULT_OK);
                owner.dismiss();
                return true;
            }
        }
        return false;
    }
}
