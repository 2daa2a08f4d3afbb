/*
 * Watches the area code field and moves focus to the phone number field once the code holds
 * exactly five characters; the other two callbacks do nothing.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PhoneCodeTextWatcher implements TextWatcher {

    final PhoneDialogFragment owner;
    final EditText numberField;

    PhoneCodeTextWatcher(PhoneDialogFragment owner, EditText numberField) {
        this.owner = owner;
        this.numberField = numberField;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The test is on the current length, not on growth, so deleting from six characters back
        // to five also moves focus, while pasting straight past five does not.
        if (s.length() == 5) {
            // Переход на номер телефона, если длина кода достигнута
            numberField.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
