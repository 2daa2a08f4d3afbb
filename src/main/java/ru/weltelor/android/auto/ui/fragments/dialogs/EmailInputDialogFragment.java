/*
 * Specialises the text input dialog for e-mail addresses. The field gets an e-mail input type and
 * hint, and validation adds a format check on top of the base required-field rule.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.field.EmailField;

public final class EmailInputDialogFragment extends TextInputDialogFragment {

    public static EmailInputDialogFragment newInstance2(String name, String selectedValue, String label,
                                                boolean important) {
        // Uses the base argument layout, so the parent's onCreate reads name, value and the
        // required flag unchanged.
        Bundle args = createArguments(name, selectedValue, label, important);
        EmailInputDialogFragment fragment = new EmailInputDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void selectText(EditText editText) {
        super.selectText(editText);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setHint("e-mail");
    }

    @Override
    protected final boolean validate(String str) {
        boolean valid = super.validate(str);
        // The base check runs first, so at most one toast appears. Empty text passes, and only
        // non-empty text is checked with EmailField.isEmail.
        if (valid && !TextUtils.isEmpty(str) && !EmailField.isEmail(str)) {
            valid = false;
            Toast.makeText(getContext(), R.string.email_incorrect_format, Toast.LENGTH_LONG).show();
        }
        return valid;
    }

}
