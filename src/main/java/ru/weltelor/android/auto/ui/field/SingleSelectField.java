package ru.weltelor.android.auto.ui.field;

import android.content.Context;

import java.util.Map;

/**
 * <p>
 * Поле ввода неопределённой сложности, включающее в себя только кнопки задания значения, и не включающее каких-либо
 * непосредственных инструментов ввода. Введённые данные представляются в виде выбранной строки в поле выбора.
 * </p>
 */
public abstract class SingleSelectField extends MapValueField implements SelectableValue
{
    /**
     * selected is a key of values, or null for no selection.
     */
    protected Object selected;
    protected Object neutralValue;

    protected SingleSelectField(final Context context)
    {
        super(context);
    }

    /**
     * An optional field is always valid. A required one needs at least one option and a selection.
     */
    @Override
    public boolean isValid()
    {
        return !this.getImportant() || (this.values.size() > 0 && this.selected != null);
    }

    /**
     * Takes effect only on the next setValues call.
     */
    public void setNeutralValue(final Object value)
    {
        this.neutralValue = value;
    }

    /** Установить выбранный ключ. Ключ, которого нет в списке значений, сбрасывает выбор. */
    public void setSelected(final Object value)
    {
        if (value != null && this.values.containsKey(value))
            this.selected = value;
        else
            this.selected = null;

        // Обновить вид
        this.updateValueView();

        // Уведомить FieldListener
        this.notifyValueChanged();
    }

    /**
     * Throws when nothing is selected; check for a selection first.
     */
    public Object getSelected()
    {
        if (this.selected == null)
            throw new IllegalStateException("Nothing selected");

        return this.selected;
    }

    /**
     * Also throws if the selected key has left values.
     */
    public Object getSelectedValue()
    {
        if (this.selected == null)
            throw new IllegalStateException("Nothing selected");

        if (!this.values.containsKey(this.selected))
            throw new IllegalStateException("Can not associate key to value");

        return this.values.get(this.selected);
    }

    @Override
    public void setValues(final Map values)
    {
        // Произвести простейшую установку полей
        super.setValues(values);

        // Добавить в начало списка пустое значение
        if (this.neutralValue != null)
        {
            // The neutral entry gets key null so both lists stay aligned. {a=A} with neutral N
            // gives keys [null, a] and values [N, A].
            this.valueList.add(0, this.neutralValue);
            this.keyList.add(0, null);
        }

        // Если выбранное не содержится в новом списке
        if (!this.keyList.contains(this.selected))
        {
            // Сбросить выбор
            this.selected = null;
        }

        // Обновить вид
        this.updateValueView();

        // Уведомить FieldListener
        this.notifyValueChanged();
    }
}
