/*
 * Shows a radio list of labels for one field and reports the chosen key to its target fragment as
 * soon as a row is tapped. Keys and labels travel as parallel lists in the arguments and are
 * copied in onCreate, so the optional neutral row can be prepended without touching the arguments.
 * The fragment itself is both the row click listener and the cancel listener. A tap sends the
 * row's key and dismisses, while cancelling sends back the key selected on entry.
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
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Фрагмент для возможности выбора единственного варианта в поле со значениями
 */
public final class SingleChoiceDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener{

    protected String name;
    protected ArrayList keys;
    protected ArrayList values;
    protected String selected;
    protected boolean important;

    public SingleChoiceDialogFragment() {
    }

    /**
     * neutral is the label of an extra first row standing for no value; it is shown only for
     * fields that are not important.
     */
    public static SingleChoiceDialogFragment newInstance(String name, String title, String neutral, Map values, String selected, boolean important) {
        Bundle arguments = new Bundle();
        arguments.putString("name", name);
        arguments.putString("label", title);
        arguments.putString("neutral", neutral);
        arguments.putStringArrayList("keys", new ArrayList<>(values.keySet()));
        arguments.putStringArrayList("values", new ArrayList<>(values.values()));
        arguments.putString("selected", selected);
        arguments.putBoolean("important", important);

        SingleChoiceDialogFragment dialogFragment = new SingleChoiceDialogFragment();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getArguments().getString("name");
        // Copies, so inserting the neutral row changes only this instance's lists.
        keys = new ArrayList<>(getArguments().getStringArrayList("keys"));
        values = new ArrayList<>(getArguments().getStringArrayList("values"));
        selected = getArguments().getString("selected");
        important = getArguments().getBoolean("important");
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("label");
        String neutral = getArguments().getString("neutral");

        // The neutral row gets a null key, so picking it sends null; prepending to both lists
        // keeps them aligned, e.g. keys [a,b] become [null,a,b].
        if (!important && neutral != null) {
            values.add(0, neutral);
            keys.add(0, null);
        }

        // indexOf gives the row to pre-check. A null selected picks the neutral row when present,
        // and a key not in the list gives -1, which leaves every row unchecked.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setSingleChoiceItems(
                        new ArrayAdapter(getContext(), android.R.layout.select_dialog_singlechoice, values),
                        keys.indexOf(selected), this)
                .setOnCancelListener(this).create();
        return dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The result code is Dialog.BUTTON_POSITIVE, whose value -1 equals Activity.RESULT_OK;
        // which indexes the possibly extended keys list, so it stays aligned with the shown rows.
        sendResult(Dialog.BUTTON_POSITIVE, (String) keys.get(which));
        dismiss();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Reports the value held on entry, so the field keeps its previous choice.
        sendResult(Activity.RESULT_CANCELED, selected);
    }

    /**
     * Delivers the name, the important flag and the key directly to the target fragment's
     * onActivityResult with its request code.
     */
    private void sendResult(int resultCode, String value) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("important", important);
        intent.putExtra("value", value);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }
}
