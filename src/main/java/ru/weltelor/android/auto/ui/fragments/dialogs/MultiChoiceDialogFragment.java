/*
 * Shows a checkbox list of labels for one field and reports the chosen keys, as JSON, to its
 * target fragment. The factory splits a map into parallel key and label lists in the arguments,
 * and onCreate reads them back. onCreateDialog then builds a boolean array marking which keys are
 * already selected. That array is shared by MultiChoiceItemListener, which records each toggle,
 * and MultiChoiceConfirmListener, which turns it into the selected list on OK. Cancelling reports
 * the selected list as it stands, with RESULT_CANCELED.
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

import java.util.ArrayList;
import java.util.Map;

import ru.weltelor.android.auto.ui.converters.StringListConverter;

/**
 * Фрагмент для возможности выбора множества вариантов в значениях поля
 */
public final class MultiChoiceDialogFragment extends DialogFragment {

    protected String name;
    /**
     * Raw lists holding strings; keys and values are parallel, index by index.
     */
    protected ArrayList selected;
    protected ArrayList keys;
    protected ArrayList values;
    protected boolean important;

    public MultiChoiceDialogFragment() {
    }

    public static MultiChoiceDialogFragment newInstance(
            String name, String title, Map values,
            ArrayList selected, boolean important) {

        Bundle arguments = new Bundle();
        arguments.putString("name", name);
        arguments.putString("label", title);
        // Keys and labels come from the same map, so their iteration orders match and index i of
        // one pairs with index i of the other.
        arguments.putStringArrayList("keys", new ArrayList<>(values.keySet()));
        arguments.putStringArrayList("values", new ArrayList<>(values.values()));
        arguments.putStringArrayList("selected", selected);
        arguments.putBoolean("important", important);

        MultiChoiceDialogFragment dialogFragment = new MultiChoiceDialogFragment();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getArguments().getString("name");
        keys = getArguments().getStringArrayList("keys");
        values = getArguments().getStringArrayList("values");
        selected = getArguments().getStringArrayList("selected");
        important = getArguments().getBoolean("important");
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("label");

        // One flag per key, true when the key is already in selected; keys [a,b,c] with selected
        // [c] give [false,false,true].
        boolean[] checked = new boolean[keys.size()];
        int index = 0;
        for (String key : (ArrayList<String>) keys) {
            checked[index] = selected.contains(key);
            index++;
        }

        // The same checked array is the list's initial state and is also handed to both listeners,
        // so the toggles made in the list are what the OK listener reads.
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, new MultiChoiceConfirmListener(this, checked))
                .setOnCancelListener(this)
                .setMultiChoiceItems((CharSequence[]) values.toArray(new CharSequence[values.size()]), checked, new MultiChoiceItemListener(this, checked)).create();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        sendResult(Activity.RESULT_CANCELED);
    }

    /**
     * Sends the name, the important flag and the selected keys as JSON straight to the target
     * fragment's onActivityResult with its request code, so a target fragment must be set before
     * the dialog is shown.
     */
    final void sendResult(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("important", important);
        String valueToSend = new StringListConverter().listToJson(selected);
        intent.putExtra("value", valueToSend);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }
}
