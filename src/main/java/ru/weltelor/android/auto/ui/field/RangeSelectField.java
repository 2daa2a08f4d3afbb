/*
 * Selection field that holds two keys, a lower and an upper bound, in selectedMap under "min" and
 * "max" instead of SingleSelectField's single selected key. The inherited single-selection methods
 * are redirected to the "min" entry, and the Max and Min methods read and write the two entries;
 * each write refreshes the view and notifies the listener. Labels for a bound are looked up in the
 * choices map and throw IllegalStateException when the bound's key is not found there. The field
 * is valid when it is not important or when at least one bound is set.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class RangeSelectField extends SingleSelectField implements RangeSelectable
{
    /**
     * Created with both keys mapped to null; setSelectedMap may replace it with a map lacking
     * them, which still reads as null bounds.
     */
    protected Map selectedMap;

    public Object getMaxSelectedValue()
    {
        // Returns the label of the upper bound, not its key, and throws just as
        // getMaxSelectedValueText does.
        return this.getMaxSelectedValueText();
    }

    protected RangeSelectField(final Context context)
    {
        super(context);

        this.selectedMap = new HashMap();

        this.selectedMap.put("min", null);
        this.selectedMap.put("max", null);
    }

    @Override
    public final boolean isValid()
    {
        // Example: an important field with min null and max set is valid, and with both null it is
        // not; unlike SingleSelectField.isValid, whether any choices exist is not checked.
        return !this.getImportant() || (this.selectedMap != null && (this.selectedMap.get("min") != null ||
                this.selectedMap.get("max") != null));
    }

    public Map getSelectedMap()
    {
        return this.selectedMap;
    }

    /**
     * Keeps the given map itself; null becomes an empty HashMap, which reads as no bounds.
     */
    public void setSelectedMap(final Map newSelectedMap)
    {
        // Перебиваем ссылку новым массивом
        this.selectedMap = (newSelectedMap == null) ? new HashMap(0) : newSelectedMap;

        // Обновить вид
        this.updateValueView();

        // Уведомить FieldListener
        this.notifyValueChanged();
    }

    public Object getMaxSelected()
    {
        return this.selectedMap.get("max");
    }

    public String getMaxSelectedValueText()
    {
        return this.lookupValue("max");
    }

    public void setMaxSelected(final Object value)
    {
        this.putValue(value, "max");
    }

    @Override
    public Object getSelected()
    {
        // Unlike the parent, returns null instead of throwing when no lower bound is set.
        return this.selectedMap.get("min");
    }

    @Override
    public String getSelectedValue()
    {
        return this.lookupValue("min");
    }

    /** Установить минимальное выбранное значение. */
    @Override
    public void setSelected(final Object value)
    {
        // Unlike SingleSelectField.setSelected, the key is stored without checking it against the
        // choices map.
        this.putValue(value, "min");
    }

    private String lookupValue(final String key)
    {
        if (this.selectedMap == null)
            throw new IllegalStateException("Nothing selected");

        // An unset bound is null, so it throws here unless the choices map holds a null key.
        if (!this.values.containsKey(this.selectedMap.get(key)))
            throw new IllegalStateException("Can not associate key to value");

        // The choice labels must be Strings for this cast.
        return (String) this.values.get(this.selectedMap.get(key));
    }

    private void putValue(final Object value, final String key)
    {
        // Writes the bound directly, with no check against the choices or against the other bound.
        this.selectedMap.put(key, value);

        // Обновить вид
        this.updateValueView();

        // Уведомить FieldListener
        this.notifyValueChanged();
    }

    public Object getMinSelected()
    {
        return this.getSelected();
    }

    public String getMinSelectedValue()
    {
        return this.getSelectedValue();
    }

    public void setMinSelected(final Object value)
    {
        this.setSelected(value);
    }
}
