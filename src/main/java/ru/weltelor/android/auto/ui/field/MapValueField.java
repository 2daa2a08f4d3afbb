/*
 * Base for fields whose choices come from a key-to-label Map rather than from typed input. It
 * keeps the map together with two lists, valueList and keyList, rebuilt from it in the map's
 * iteration order so that a position in one list matches the same position in the other.
 * bindListeners adds a text view for the displayed choice, and updateStarVisibility turns it red
 * while invalid state is both shown and real.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.view.ViewStyler;

/**
 * <p>
 * Поле ввода неопределённой сложности, включающее в себя только кнопки задания значения, и не включающее каких-либо
 * непосредственных инструментов ввода. Предоставляет тип, значением которого является Map.
 * </p>
 */
public abstract class MapValueField extends FieldView implements BindableValue
{
    /**
     * Starts as an empty LinkedHashMap, whose insertion order fixes the order of both lists.
     */
    protected Map values;
    /**
     * valueList and keyList are parallel: index i holds the label and the key of the same entry.
     */
    protected ArrayList valueList;
    protected ArrayList keyList;

    protected TextView textView;

    protected MapValueField(final Context context)
    {
        super(context);

        this.values = new LinkedHashMap(0);
        this.valueList = new ArrayList(0);
        this.keyList = new ArrayList(0);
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

    /**
     * <p>Установить список возможных значений.</p>
     *
     * @param values список
     */
    public void setValues(final Map values)
    {
        // Stores the caller's map itself, so later changes to it show up in lookups but not in the
        // two lists until setValues is called again; a null map fails on the next line.
        this.values = values;
        // Both lists come from the same map, so for maps such as LinkedHashMap and HashMap their
        // positions line up entry by entry.
        this.valueList = new ArrayList(this.values.values());
        this.keyList = new ArrayList(this.values.keySet());
    }

    public Map getValues()
    {
        return this.values;
    }

    @Override
    protected final void updateStarVisibility()
    {
        super.updateStarVisibility();

        // Skips recolouring before bindListeners has created the text view.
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
