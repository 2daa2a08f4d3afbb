/*
 * Specialises the text input dialog for whole-number fields. It switches the edit box to a numeric
 * keyboard and adds an integer check on top of the inherited validation, showing a toast and
 * refusing the value when that check fails.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.field.NumberField;

/**
 * Фрагмент ввода значений поля для полей с введением целочисленных значений
 */
public final class IntegerInputDialogFragment extends TextInputDialogFragment {

    /**
     * Builds the argument bundle through the inherited createArguments, so the instance reads it
     * like any other text input dialog.
     */
    public static IntegerInputDialogFragment newInstance3(
            String name, String title,
            String value, boolean important) {

        Bundle arguments = createArguments(name, title, value, important);
        IntegerInputDialogFragment inputDialogFragment = new IntegerInputDialogFragment();
        inputDialogFragment.setArguments(arguments);
        return inputDialogFragment;
    }

    @Override
    protected final void selectText(EditText editText) {
        super.selectText(editText);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected final boolean validate(String inputValue) {
        // The integer check runs only when the base validation passed; an empty string skips it,
        // leaving its acceptance to the base class.
        boolean validText = super.validate(inputValue);
        if (validText) {
            // Валидация на целочисленность
            if (!TextUtils.isEmpty(inputValue) && !NumberField.isInteger(inputValue)) {
                Toast.makeText(getContext(), R.string.numeric_not_integer, Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return validText;
    }
}
