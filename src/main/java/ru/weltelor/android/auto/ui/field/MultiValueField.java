/*
 * A field whose value is an insertion-ordered map, shown as its values joined with commas in a
 * text view added to the control container. A click sends the important flag and the current keys,
 * or null when empty, to the controller's setItems. The hint turns red when invalid marking is on
 * and validation fails, and is gray otherwise. Value conversion uses a lazily created
 * OrderedMapConverter.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.OrderedMapConverter;
import ru.weltelor.android.utils.library.StringUtils;
import ru.weltelor.android.utils.library.view.ViewStyler;

public final class MultiValueField extends FieldView implements View.OnClickListener {
    protected OrderedMapConverter valueBinder;
    protected TextView valueView;

    public MultiValueField(Context context) {
        super(context);
        // Starts as an empty ordered map; the other methods cast value to LinkedHashMap.
        value = new LinkedHashMap();
    }

    @Override
    public final Converter getValueBinder() {
        if (valueBinder == null) {
            valueBinder = new OrderedMapConverter();
        }
        return valueBinder;
    }

    @Override
    protected final void bindListeners() {
        // The value view is built in code rather than inflated, so updateValueView needs this to
        // have run first; updateStarVisibility guards against it being null.
        valueView = new TextView(getContext());
        ViewStyler.setTextAppearance(valueView, getContext(), R.style.field_row_value_text);
        valueView.setHint(R.string.sf_default_value);
        valueView.setHintTextColor(ContextCompat.getColor(getContext(), R.color.basic_gray));
        controlContainer.addView(valueView);
        setOnClickListener(this);
    }

    @Override
    protected final void updateValueView() {
        // Example: entries {a=Red, b=Blue} show as "Red, Blue".
        valueView.setText(value != null ? StringUtils.join(((LinkedHashMap) value).values(), ", ") : "");
        updateIndicators();
    }

    @Override
    protected final void updateStarVisibility() {
        super.updateStarVisibility();
        if (valueView != null) {
            boolean normal;
            int color;
            if (!isShowInvalid() || isValid()) {
                normal = true;
            } else {
                normal = false;
            }
            if (normal) {
                color = R.color.basic_gray;
            } else {
                color = R.color.basic_red;
            }
            valueView.setHintTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    @Override
    public final boolean isEmpty() {
        return value == null || ((LinkedHashMap) value).size() == 0;
    }

    @Override
    public final void onClick(View v) {
        // Keys are copied into a new list in map order.
        controller.setItems(important, isEmpty() ? null : new ArrayList(((LinkedHashMap) value).keySet()));
    }
}
