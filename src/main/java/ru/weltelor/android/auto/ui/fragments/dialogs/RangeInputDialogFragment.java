/*
 * Edits a numeric min/max pair for a named field and reports it to the target fragment. onCreate
 * copies the arguments set by newInstance into fields. onCreateDialog builds two number fields,
 * gives Done on the max field to RangeEditorActionListener, sets show and focus listeners, then
 * pre-fills and selects the starting values. validateRange enforces the required flag and min not
 * above max. sendResult packs the name, the required flag and the pair as JSON under "value".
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.RangeConverter;

public final class RangeInputDialogFragment extends DialogFragment {

    /**
     * Copied from the arguments in onCreate. minValue and maxValue are the starting pair, which a
     * cancel reports back unchanged.
     */
    protected String name;
    protected boolean important;
    protected String minValue;
    protected String maxValue;

    public static RangeInputDialogFragment newInstance(String name, String minValue, String maxValue, String label, boolean important) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("minValue", minValue);
        args.putString("maxValue", maxValue);
        args.putString("label", label);
        args.putBoolean("important", important);
        RangeInputDialogFragment fragment = new RangeInputDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getArguments().getString("name");
        important = getArguments().getBoolean("important");
        minValue = getArguments().getString("minValue");
        maxValue = getArguments().getString("maxValue");
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final String label = getArguments().getString("label");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.field_minmax_val, null);
        final EditText minEditText = (EditText) v.findViewById(R.id.et_min_value);
        minEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText maxEditText = (EditText) v.findViewById(R.id.et_max_value);
        maxEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView.OnEditorActionListener editorListener = new RangeEditorActionListener(this, minEditText, maxEditText);
        // Only the max field submits on Done.
        maxEditText.setOnEditorActionListener(editorListener);

        // The builder gives the positive button no listener, so through the builder alone it would
        // only dismiss. Passing this as the cancel listener sends back-press or outside-touch
        // cancels to onCancel below.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(label)
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(this)
                .setView(v).create();

        DialogInterface.OnShowListener showListener = new FieldPairShowListener(this, minEditText, maxEditText);
        dialog.setOnShowListener(showListener);

        View.OnFocusChangeListener focusListener = new SoftInputFocusListener2(this, dialog);
        minEditText.setOnFocusChangeListener(focusListener);
        maxEditText.setOnFocusChangeListener(focusListener);

        // Max is filled first. When min is empty and max is not, focus moves to max with its text
        // selected. When min has a value, its text is the one selected.
        if (!TextUtils.isEmpty(maxValue)) {
            maxEditText.setText(maxValue);
            // Selecting the whole value means the first keystroke replaces it.
            maxEditText.setSelection(0, maxValue.length());
        } else {
            maxEditText.setText("");

        }

        if (!TextUtils.isEmpty(minValue)) {
            minEditText.setText(minValue);
            minEditText.setSelection(0, minValue.length());
        } else {
            minEditText.setText("");
            if (maxEditText.length() > 0) {
                maxEditText.requestFocus();
                maxEditText.setSelection(0, maxEditText.length());
            }
        }

        return dialog;
    }

    /**
     * Shows a toast and returns false in two cases: the field is required and both ends are empty,
     * or both ends are filled and min is greater than max. Example: "500" and "100" parse to 500.0
     * > 100.0 and are rejected. "100" with an empty max passes even when required, and equal
     * values pass. Float parsing happens only when both ends are non-empty.
     */
    protected final boolean validateRange(String min, String max) {
        boolean valid = false;
        if (important && TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            Toast.makeText(getActivity(), R.string.field_required, Toast.LENGTH_LONG).show();
        } else if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && Float.parseFloat(min) > Float.parseFloat(max)) {
            Toast.makeText(getActivity(), R.string.field_min_bigger_max, Toast.LENGTH_LONG).show();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancel returns the pair the dialog was opened with.
        sendResult(Activity.RESULT_CANCELED, minValue, maxValue);
    }

    final void sendResult(int resultCode, String min, String max) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("important", important);
        // RangeConverter.mapToJson encodes the pair under the keys "min" and "max". Either value
        // may be empty or, if the arguments lacked it, null.
        Map<String, String> map = new HashMap<>();
        map.put("min", min);
        map.put("max", max);
        RangeConverter converter = new RangeConverter();
        intent.putExtra("value", RangeConverter.mapToJson(map));

        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }
}
