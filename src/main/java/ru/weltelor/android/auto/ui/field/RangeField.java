/*
 * A range text field whose value is a map with optional "min" and "max" strings. It shows a single
 * value, a from or to phrase, or a min-to-max phrase. A click passes the field to the dialog
 * controller, and conversion uses a lazily created RangeConverter. The field is empty when the
 * base says so or both bounds are blank.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.RangeConverter;

public class RangeField extends RangeTextField implements View.OnClickListener {
    protected Converter rangeBinder;

    public RangeField(Context context) {
        super(context);
    }

    @Override
    public Converter getValueBinder() {
        if (rangeBinder == null) {
            rangeBinder = new RangeConverter();
        }
        return rangeBinder;
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dialogController.onFieldChanged(this);
    }

    @Override
    protected final void updateValueView() {
        Resources res = getResources();
        String minValue = (String) ((Map) value).get("min");
        String maxValue = (String) ((Map) value).get("max");
        boolean minEmpty = TextUtils.isEmpty(minValue);
        boolean maxEmpty = TextUtils.isEmpty(maxValue);
        // Example: min "5" and max "5" show "5"; only min "5" uses sf_from_min; only max "9" uses
        // sf_to_max; "5" and "9" use sf_min_max; neither gives empty text.
        if (!minEmpty && !maxEmpty && minValue.equals(maxValue)) {
            minValue = (String) ((Map) value).get("min");
        } else if (minEmpty || maxEmpty) {
            minValue = !minEmpty ? res.getString(R.string.sf_from_min, new Object[]{minValue}) : !maxEmpty ? res.getString(R.string.sf_to_max, new Object[]{maxValue}) : "";
        } else {
            minValue = res.getString(R.string.sf_min_max, new Object[]{minValue, maxValue});
        }
        textView.setText(minValue);
        updateIndicators();
    }

    @Override
    public final boolean isEmpty() {
        return super.isEmpty() || (isValueEmpty("min") && isValueEmpty("max"));
    }

    private boolean isValueEmpty(String key) {
        return TextUtils.isEmpty((CharSequence) ((Map) value).get(key));
    }

    /**
     * Defers to the base dialog; RangeDialogField overrides this with its own dialog.
     */
    @Override
    public DialogFragment createDialog() {
        return super.createDialog();
    }
}
