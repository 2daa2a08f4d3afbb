/*
 * Base for fields whose value is a Map holding a "min" and a "max" entry, set by means other than
 * direct typing. The constructor seeds both entries as null; setValue(Object) funnels into
 * setValue(Map), which replaces the map, recomputes the show-invalid flag from validity, redraws
 * and notifies; and isEmpty counts a map with both bounds null as empty. The text view added in
 * bindListeners turns red while invalid state is both shown and real.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.view.ViewStyler;

/**
 * <p>
 * Поле ввода неопределённой сложности, включающее в себя только кнопки задания значения, и не включающее каких-либо
 * непосредственных инструментов ввода. Значением является Map.
 * </p>
 */
public abstract class RangeTextField extends FieldView
{
    protected TextView textView;

    @Override
    public void setValue(final Object value)
    {
        // The cast selects the Map overload below, so every write goes through it; a non-Map value
        // throws ClassCastException.
        this.setValue((Map) value);
    }

    public RangeTextField(final Context context)
    {
        super(context);

        // Seeded so that the value is not null and isEmpty can read both keys from the start.
        this.value = new HashMap();

        ((Map) this.value).put("min", null);
        ((Map) this.value).put("max", null);
    }

    @Override
    public boolean isEmpty()
    {
        // Example: {min=null, max=5} is not empty, while {min=null, max=null} and a map without
        // either key are.
        return super.isEmpty() || (((Map) this.value).get("min") == null && ((Map) this.value).get("max") == null);
    }

    @Override
    protected void bindListeners()
    {
        this.textView = new TextView(this.getContext());

        ViewStyler.applyStyle(this.textView, this.getContext(), R.style.field_row_value_text);

        this.textView.setHint(R.string.sf_default_value);
        this.textView.setHintTextColor(ContextCompat.getColor(this.getContext(), R.color.basic_gray));

        this.controlContainer.addView(this.textView);
    }

    public void setValue(final Map map_value)
    {
        // Keeps the caller's map; null becomes an empty map without the keys, which isEmpty treats
        // as empty.
        this.value = (map_value == null) ? new HashMap(0) : map_value;

        // Скорректировать isShowInvalid
        this.setShowInvalid(!this.isValid());

        // Обновить вид
        this.updateValueView();

        // Уведомить FieldListener
        this.notifyValueChanged();
    }

    @Override
    protected final void updateStarVisibility()
    {
        super.updateStarVisibility();

        // Guards calls made before bindListeners creates the text view.
        if (this.textView != null)
        {
            final boolean valid = this.isShowInvalid() && !this.isValid() ? false : true;

            final int hint_color = valid ? R.color.basic_gray : R.color.basic_red;
            final int text_color = valid ? R.color.basic_blue : R.color.basic_red;

            this.textView.setHintTextColor(ContextCompat.getColor(this.getContext(), hint_color));
            this.textView.setTextColor(ContextCompat.getColor(this.getContext(), text_color));
        }
    }
}
