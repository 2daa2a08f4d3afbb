/*
 * Dialog for adding or editing one entry of a phone list field, reporting the whole list as JSON
 * to its target fragment. The position argument selects the entry being edited; an index outside
 * the list means a new phone and leaves both fields empty. Two paths accept the input and do the
 * same work: the OK button, through PhoneDialogShowListener and PhoneDialogClickListener, and the
 * keyboard Done action, through PhoneEditorActionListener. Both rely on isValidPhone,
 * isValidPosition and sendResult here. Helper listeners move focus from the code to the number and
 * keep the keyboard visible.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import ru.weltelor.android.auto.model.objects.PhoneItem;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.PhoneListConverter;
import ru.weltelor.android.auto.ui.field.PhoneListField;

/**
 * Фрагмент ввода телефонов
 */
public final class PhoneDialogFragment extends DialogFragment {

    protected String name;
    /**
     * Holds PhoneItem objects; the confirm listeners edit this list in place before sendResult
     * serialises it.
     */
    protected ArrayList phones;
    protected boolean important;

    public PhoneDialogFragment() {
    }

    public static PhoneDialogFragment newInstance(String name, String title, ArrayList phones, int position, boolean important) {
        Bundle arguments = new Bundle();
        arguments.putString("name", name);
        arguments.putString("label", title);
        arguments.putParcelableArrayList("phones", phones);
        arguments.putInt("position", position);
        arguments.putBoolean("important", important);

        PhoneDialogFragment phoneDialogFragment = new PhoneDialogFragment();
        phoneDialogFragment.setArguments(arguments);
        return phoneDialogFragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getArguments().getString("name");
        phones = getArguments().getParcelableArrayList("phones");
        important = getArguments().getBoolean("important");
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getArguments().getString("label");
        // Read here rather than in onCreate, and handed to each listener that needs it.
        int position = getArguments().getInt("position");

        // OnClickListener создается в onShow, его не надо передавать в билдер

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View dialogContentView = layoutInflater.inflate(R.layout.field_phones_add, null);
        EditText phoneCodeEditText = (EditText) dialogContentView.findViewById(R.id.control_phone_code);
        EditText phoneNumberEditText = (EditText) dialogContentView.findViewById(R.id.control_phone_number);

        phoneCodeEditText.addTextChangedListener(new PhoneCodeTextWatcher(this, phoneNumberEditText));
        phoneNumberEditText.setOnEditorActionListener(new PhoneEditorActionListener(this, phoneCodeEditText, phoneNumberEditText, position));

        if (isValidPosition(position)) {
            PhoneItem phone = (PhoneItem) phones.get(position);
            phoneCodeEditText.setText(phone.code);
            phoneNumberEditText.setText(phone.number);
        } else {
            phoneCodeEditText.setText("");
            phoneNumberEditText.setText("");
        }

        // With a null listener the button would still close the dialog on a tap; the onShow
        // listener set below overrides that, so invalid input keeps the dialog open.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(this)
                .setView(dialogContentView).create();

        alertDialog.setOnShowListener(new PhoneDialogShowListener(this, phoneCodeEditText, phoneNumberEditText, position));
        phoneCodeEditText.setOnFocusChangeListener(new PhoneSoftInputFocusListener(this, alertDialog));
        // Requested last, for two reasons: setText above may already have moved focus to the
        // number field through the watcher, and the focus listener must be attached first so that
        // it sets the keyboard mode. The code field is therefore focused when the dialog opens.
        phoneCodeEditText.requestFocus();
        return alertDialog;
    }

    /**
     * True only for the index of an existing entry; with 2 phones, 0 and 1 pass while -1 and 2
     * fail.
     */
    boolean isValidPosition(int position) {
        return position >= 0 && position < phones.size();
    }

    /**
     * Checks run in order and the first failure shows its toast. A required field with an empty
     * list and both parts blank gets field_required; otherwise the phone must pass
     * PhoneListField.isValidPhone and must not already be in the list by contains. An empty entry
     * on a required, empty list therefore reports the missing value rather than a bad number.
     */
    protected final boolean isValidPhone(PhoneItem phone) {
        boolean valid = false;

        if (important && phones.isEmpty() && TextUtils.isEmpty(phone.code) && TextUtils.isEmpty(phone.number)) {
            Toast.makeText(getActivity(), R.string.field_required, Toast.LENGTH_LONG).show();
        } else if (!PhoneListField.isValidPhone(phone)) {
            Toast.makeText(getActivity(), R.string.phones_wrong_number, Toast.LENGTH_LONG).show();
        } else if (phones.contains(phone)) {
            Toast.makeText(getActivity(), R.string.phones_already_added, Toast.LENGTH_LONG).show();
        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        sendResult(Activity.RESULT_CANCELED);
    }

    /**
     * Sends the name, the important flag and the phone list as JSON to the target fragment's
     * onActivityResult. It is used for both acceptance and cancel, so a cancel reports the list as
     * read from the arguments.
     */
    final void sendResult(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("important", important);
        String valueToSend = new PhoneListConverter().phoneListToJson(phones);
        intent.putExtra("value", valueToSend);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }
}
