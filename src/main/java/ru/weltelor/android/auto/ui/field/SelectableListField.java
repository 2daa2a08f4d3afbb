/*
 * A multi-select field showing the chosen values comma-joined, with its look tied to
 * dependsResolved: when unresolved, it is disabled and its label, text and hint use the inactive
 * color. A click passes the field to the dialog controller, and the dialog is a multi-choice
 * dialog built from values and selectedIndexes. Listeners receive selectedIndexes encoded by a
 * lazily created StringListConverter, or null when the field is empty; getValueBinder returns
 * null.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.StringListConverter;
import ru.weltelor.android.auto.ui.fragments.dialogs.MultiChoiceDialogFragment;

public final class SelectableListField extends MultiSelectField implements View.OnClickListener {
    protected Converter selectedBinder;

    public SelectableListField(Context context) {
        super(context);
    }

    @Override
    public final Converter getValueBinder() {
        return null;
    }

    public final Converter getSelectedIndexesBinder() {
        if (selectedBinder == null) {
            selectedBinder = new StringListConverter();
        }
        return selectedBinder;
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        dialogController.onFieldChanged(this);
    }

    @Override
    protected final void updateValueView() {
        // Starts as the inactive color and switches to gray below only when dependencies are
        // resolved.
        int i = R.color.text_inactive_color;
        ArrayList<String> selectedViews = getSelectedValues();
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = selectedViews.iterator();
        while (it.hasNext()) {
            String selectedValue = (String) it.next();
            // The separator is added only once the builder holds text; for example, ["A", "B"]
            // gives "A, B".
            stringBuilder.append(stringBuilder.length() > 0 ? ", " : "").append(selectedValue);
        }
        textView.setText(stringBuilder.toString());
        // The enabled state is reapplied from dependsResolved on every redraw.
        setEnabled(dependsResolved);
        labelView.setTextColor(ContextCompat.getColor(getContext(), dependsResolved ? android.R.color.black : R.color.text_inactive_color));
        textView.setTextColor(ContextCompat.getColor(getContext(), dependsResolved ? R.color.basic_blue : R.color.text_inactive_color));
        TextView textView = this.textView;
        Context context = getContext();
        if (dependsResolved) {
            i = R.color.basic_gray;
        }
        textView.setHintTextColor(ContextCompat.getColor(context, i));
        updateIndicators();
    }

    @Override
    protected final void notifyValueChanged() {
        String selected;
        // An empty selection sends null rather than an encoded empty list.
        if (isEmpty()) {
            selected = null;
        } else {
            selected = getSelectedIndexesBinder().encode(selectedIndexes);
        }
        if (onValueChangedListener != null) {
            onValueChangedListener.onTextChanged(getName(), selected);
        }
    }

    @Override
    public final DialogFragment createDialog() {
        return MultiChoiceDialogFragment.newInstance(name, label, values, selectedIndexes, important);
    }
}
