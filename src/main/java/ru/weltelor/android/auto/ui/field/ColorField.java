/*
 * Form field that shows a colour choice as a swatch and a title. The value is a Pair whose second
 * element is a ColorItem. A null value, or a ColorItem with an empty color string, counts as
 * empty: the swatch is hidden and the text is cleared so the hint shows. A click only calls reset
 * on the form callbacks. Values are encoded through a ColorPairConverter that is built on first
 * use.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.ColorPairConverter;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.utils.library.view.ViewStyler;

public final class ColorField extends FieldView implements View.OnClickListener {
    protected ImageView colorView;
    protected TextView valueText;
    private ColorPairConverter valueBinder;

    public ColorField(Context context) {
        super(context);
    }

    /**
     * Uses a dedicated colour layout whatever layoutMode is, so controlContainer is never assigned
     * for this field.
     */
    protected final void inflateLayout(int layoutMode) {
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.field_item_color, this, true);
        view.setBackgroundResource(getSelectableItemBackground());
        labelView = (TextView) findViewById(R.id.field_label_text);
        starView = findViewById(R.id.field_star);
        valueText = (TextView) findViewById(R.id.field_value_text);
        colorView = (ImageView) findViewById(R.id.color_view);
    }

    public final void bindListeners() {
        ViewStyler.setTextAppearance(valueText, getContext(), R.style.field_row_value_text);
        valueText.setHint(R.string.sf_default_value);
        valueText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.basic_gray));
        setOnClickListener(this);
    }

    protected final void updateValueView() {
        // Uses the same emptiness rule as isEmpty, so the swatch and the title appear together
        // only when a colour string is present.
        if (value == null || TextUtils.isEmpty(((ColorItem) ((Pair) value).second).color)) {
            colorView.setVisibility(View.GONE);
            valueText.setText("");
        } else {
            colorView.setVisibility(View.VISIBLE);
            colorView.setBackgroundColor(Color.parseColor(((ColorItem) ((Pair) value).second).color));
            valueText.setText(((ColorItem) ((Pair) value).second).title);
        }
        updateIndicators();
    }

    protected final void updateStarVisibility() {
        super.updateStarVisibility();
        if (valueText != null) {
            // The hint turns red only when the field is flagged to show invalid and isValid fails;
            // otherwise it stays the gray set in bindListeners.
            int textColor = (!isShowInvalid() || isValid()) ? R.color.basic_gray : R.color.basic_red;
            valueText.setHintTextColor(ContextCompat.getColor(getContext(), textColor));
        }
    }

    public final boolean isEmpty() {
        return value == null || TextUtils.isEmpty(((ColorItem) ((Pair) value).second).color);
    }

    public final void onClick(View view) {
        // The click is handed straight to reset on the form callbacks.
        controller.reset();
    }

    public final Converter getValueBinder() {
        if (valueBinder == null) {
            valueBinder = new ColorPairConverter();
        }
        return valueBinder;
    }
}
