/*
 * Edits one string value for a named field and returns it to the target fragment. createArguments
 * stores the name, value, label and required flag, and onCreate copies them into fields.
 * onCreateDialog builds the edit field. Its Done action and the positive button (wired through
 * ValueDialogShowListener) both run validate and then sendResult with RESULT_OK. Subclasses adjust
 * the field through selectText and add checks by overriding validate.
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

import ru.weltelor.android.auto.r59.R;

public class TextInputDialogFragment extends DialogFragment {

    /**
     * Filled from the arguments in onCreate. value is the starting text, which a cancel reports
     * back unchanged.
     */
    protected String name;
    protected boolean important;
    protected String value;

    public static TextInputDialogFragment newInstance(String name, String value, String label, boolean important) {
        Bundle args = createArguments(name, value, label, important);
        TextInputDialogFragment fragment = new TextInputDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared with subclasses such as the e-mail dialog. The hint parameter is stored under
     * "label", which becomes both the dialog title and the field hint.
     */
    public static Bundle createArguments(String name, String value, String hint, boolean important) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("value", value);
        args.putString("label", hint);
        args.putBoolean("important", important);
        return args;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getArguments().getString("name");
        important = getArguments().getBoolean("important");
        value = getArguments().getString("value");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final String label = getArguments().getString("label");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.field_text_val, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_str_value);
        editText.setText(value);
        editText.setHint(label);
        ValueEditorActionListener editorListener = new ValueEditorActionListener(this, editText);
        editText.setOnEditorActionListener(editorListener);
        // Runs after the text is set so the whole value can be selected; subclass overrides also
        // set the input type here.
        selectText(editText);

        // The builder gives the positive button no listener, because a builder listener closes the
        // dialog on every click. ValueDialogShowListener attaches ValueClickListener once the
        // dialog is shown, so invalid text keeps the dialog open. Passing this as the cancel
        // listener routes cancels to onCancel.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(this)
                .setTitle(label)
                .setView(view)
                .create();
        ValueDialogShowListener showListener = new ValueDialogShowListener(this, editText);
        dialog.setOnShowListener(showListener);
        SoftInputFocusListener focusListener = new SoftInputFocusListener(this, dialog);
        editText.setOnFocusChangeListener(focusListener);
        return dialog;
    }

    protected void selectText(EditText editText) {
        editText.setSelection(0, editText.length());
    }

    /**
     * A field that is not required accepts anything, including empty text; a required field
     * rejects empty text with a toast.
     */
    protected boolean validate(String str) {
        boolean valid = true;
        if (important) {
            if (TextUtils.isEmpty(str)) {
                valid = false;
                Toast.makeText(getActivity(), R.string.field_required, Toast.LENGTH_LONG).show();
            }
        }
        return valid;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel returns the starting value with RESULT_CANCELED.
        sendResult(Activity.RESULT_CANCELED, value);
    }

    final void sendResult(int resultCode, String str) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("important", important);
        intent.putExtra("value", str);

        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }

}
