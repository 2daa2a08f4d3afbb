/*
 * Single-choice field whose value is the selected key, encoded with a StringConverter. It shows
 * the display text for that key, blank for the neutral choice. A click hands the field to the
 * dialog controller, and createDialog builds a SingleChoiceDialogFragment from the field's name,
 * label, options, selection and required flag.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.StringConverter;
import ru.weltelor.android.auto.ui.fragments.dialogs.SingleChoiceDialogFragment;

public final class SelectionField extends SingleSelectField implements View.OnClickListener {
    protected Converter selectedBinder;

    public SelectionField(Context context) {
        super(context);
    }

    public final Converter getValueBinder() {
        return getSelectedBinder();
    }

    public final Converter getSelectedBinder() {
        if (selectedBinder == null) {
            selectedBinder = new StringConverter();
        }
        return selectedBinder;
    }

    public final void bindListeners() {
        super.bindListeners();
        setOnClickListener(this);
    }

    protected final void updateValueView() {
        // keyList and valueList are parallel: the key's index picks its text, so a key at index 2
        // shows valueList[2]. An unknown key gives -1 and blank text.
        int indexOf = keyList.indexOf(selected);
        String text = "";
        if (indexOf >= 0) {
            text = (String) valueList.get(indexOf);
            if (text.equals(neutralValue)) {
                text = "";
            }
        }
        textView.setText(text);
        // The text is disabled while dependencies are unresolved or there are no options.
        textView.setEnabled(dependsResolved && valueList.size() > 0);
        updateIndicators();
    }

    public final void onClick(View view) {
        dialogController.onFieldChanged(this);
    }

    public final DialogFragment createDialog() {
        return SingleChoiceDialogFragment.newInstance(name, label, (String) neutralValue, values, (String) selected, important);
    }
}
