/*
 * Builds a dialog that asks for a name under which to save a search. The constructor inflates a
 * single text field and creates the dialog once; showSaveDialog fills in a suggested name, shows
 * the dialog, then binds the positive button to SaveQueryClickListener. The click listeners read
 * view and dialog directly, so both must stay set for the dialog's lifetime.
 */
package ru.weltelor.android.auto.sync;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.r59.R;

public final class SaveQueryDialog {
    public AlertDialog dialog;
    View view;

    public SaveQueryDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.field_text_val, null);

        EditText edit = (EditText)view.findViewById(R.id.et_str_value);
        edit.setHint(R.string.save_query_name_hint);

        AlertDialog.Builder builder =  new AlertDialog.Builder(context);
        builder.setTitle(R.string.save_query_title);
        builder.setView(view);

        // A null listener is set only so that the buttons exist; the real positive-button handler
        // is attached after show in showSaveDialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        dialog = builder.create();

        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard whenever the dialog
        // gains focus.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A null or empty name falls back to the configured title for the rubric and subrubric; any
     * other name is returned unchanged.
     */
    public static String resolveName(RubricParams rubricParams, String name) {
        return TextUtils.isEmpty(name) ? App.getConfigHolder().getTitle(rubricParams.rubric, rubricParams.subrubric) : name;
    }

    public void showSaveDialog(RubricParams rubricParams, Params params, String name) {
        fillName(resolveName(rubricParams, name));

        dialog.show();
        // AlertDialog creates its buttons while it is shown, so this lookup must come after show.
        // A listener set this way replaces the default dismiss-on-click, and each call installs a
        // new one.
        Button on = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        on.setOnClickListener(new SaveQueryClickListener(this, rubricParams, params, name));
    }

    public void fillName(String name) {
        EditText edit = (EditText)view.findViewById(R.id.et_str_value);
        edit.setText(name);
        // The whole text is selected, so typing replaces the suggested name at once.
        edit.setSelection(0, edit.length());
    }
}
