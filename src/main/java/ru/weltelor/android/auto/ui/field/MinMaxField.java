/*
 * A range select field that shows a chosen min and max bound, stored as keys under "min" and "max"
 * in selectedMap, as text built from the labels in values. setValues swaps in new choices, drops
 * bounds whose keys are gone, then redraws and reports the change. A click passes the field to the
 * dialog controller, and createDialog opens a spinner range dialog seeded with both bounds.
 * Changes are reported by encoding selectedMap through a lazily created SimpleRangeConverter,
 * while getValueBinder returns null.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.SimpleRangeConverter;
import ru.weltelor.android.auto.ui.fragments.dialogs.SpinnerRangeDialogFragment;

public final class MinMaxField extends RangeSelectField implements View.OnClickListener {
    protected Converter minMaxBinder;

    public MinMaxField(Context context) {
        super(context);
    }

    @Override
    public final Converter getValueBinder() {
        return null;
    }

    public final Converter getSelectedBinder() {
        return null;
    }

    /**
     * Created on first use and reused afterwards, so every notification encodes with the same
     * instance.
     */
    public final Converter getSelectedMinMaxBinder() {
        if (minMaxBinder == null) {
            minMaxBinder = new SimpleRangeConverter();
        }
        return minMaxBinder;
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        dialogController.onFieldChanged(this);
    }

    @Override
    protected final void updateValueView() {
        Resources res = getResources();
        String minValue = (String) selectedMap.get("min");
        String maxValue = (String) selectedMap.get("max");
        boolean isSameValue;
        // A bound counts as default when its key is empty or maps to no label in values.
        boolean isDefaultMin = TextUtils.isEmpty(minValue) || TextUtils.isEmpty((CharSequence) values.get(minValue));
        boolean isDefaultMax = TextUtils.isEmpty(maxValue) || TextUtils.isEmpty((CharSequence) values.get(maxValue));
        if (isDefaultMin || isDefaultMax || !minValue.equals(maxValue)) {
            isSameValue = false;
        } else {
            isSameValue = true;
        }
        // Example: min "1" and max "1" with labels show just that label; only min set gives
        // sf_from_min; only max set gives sf_to_max; two different bounds give sf_min_max; neither
        // gives empty text.
        if (isSameValue) {
            minValue = (String) values.get(minValue);
        } else if (isDefaultMin || !isDefaultMax) {
            minValue = isDefaultMin ? !isDefaultMax ? res.getString(R.string.sf_to_max, new Object[]{values.get(maxValue)}) : "" : res.getString(R.string.sf_min_max, new Object[]{values.get(minValue), values.get(maxValue)});
        } else {
            minValue = res.getString(R.string.sf_from_min, new Object[]{values.get(minValue)});
        }
        textView.setText(minValue);
        updateIndicators();
    }

    @Override
    protected final void notifyValueChanged() {
        // Nothing is sent without a listener; otherwise the field name goes out with the encoded
        // selectedMap.
        if (onValueChangedListener != null) {
            onValueChangedListener.onTextChanged(getName(), getSelectedMinMaxBinder().encode(selectedMap));
        }
    }

    /**
     * Returns true when the key has no value in selectedMap, meaning that bound is unset.
     */
    private boolean lookupValue(String key) {
        return TextUtils.isEmpty((CharSequence) selectedMap.get(key));
    }

    @Override
    public final void setValues(Map valuesMap) {
        values = valuesMap;
        // Both lists are rebuilt from the new map, so their positions follow its iteration order.
        valueList = new ArrayList(values.values());
        keyList = new ArrayList(values.keySet());
        // Drop selected bounds that are not among the available keys
        if (!(lookupValue("max") || keyList.contains(selectedMap.get("max")))) {
            selectedMap.remove("max");
        }
        if (!(lookupValue("min") || keyList.contains(selectedMap.get("min")))) {
            selectedMap.remove("min");
        }
        // Both run after pruning, so the text and the encoded value reflect only the bounds that
        // survived.
        updateValueView();
        notifyValueChanged();
    }

    @Override
    public final DialogFragment createDialog() {
        return SpinnerRangeDialogFragment.newInstance(name, label, (String) neutralValue, values, (String) selectedMap.get("min"), (String) selectedMap.get("max"), important);
    }
}
