package ru.weltelor.android.auto.ui.field;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>
 * Поле ввода неопределённой сложности, включающее в себя только кнопки задания значения, и не включающее каких-либо
 * непосредственных инструментов ввода. Введённые данные представляются в виде набора выбранных строк в поле выбора.
 * </p>
 */
public abstract class MultiSelectField extends MapValueField implements ListSelectable
{
    /**
     * Keys into values, in the order they were selected.
     */
    protected ArrayList selectedIndexes;
    
    protected MultiSelectField(final Context context)
    {
        super(context);
        
        this.selectedIndexes = new ArrayList(0);
    }
    
    /**
     * Depends only on selectedIndexes, not on value.
     */
    @Override
    public final boolean isEmpty()
    {
        return this.selectedIndexes.size() == 0;
    }
    
    /**
     * Returns the live list; changing it bypasses view update and notification.
     */
    public ArrayList getSelectedIndexes()
    {
        return this.selectedIndexes;
    }
    
    /**
     * One entry per selected key, in selection order, looked up in values.
     */
    public ArrayList getSelectedValues()
    {
        final ArrayList selectedValues = new ArrayList(0);
        
        for (final Object index : this.selectedIndexes)
        {
            selectedValues.add(this.values.get(index));
        }
        
        return selectedValues;
    }
    
    /**
     * Keeps the caller's list by reference; null becomes an empty selection.
     */
    public void setSelectedByIndexes(final ArrayList newIndexes)
    {
        // Перебиваем ссылку новым массивом
        this.selectedIndexes = (newIndexes == null) ? new ArrayList(0) : newIndexes;
        
        // Обновить вид
        this.updateValueView();
        
        // Уведомить FieldListener
        this.notifyValueChanged();
    }

    /**
     * values must not be null. Surviving keys keep their previous order, and listeners are
     * notified even when nothing was dropped.
     */
    @Override
    public void setValues(final Map values)
    {
        super.setValues(values);

        // Исключить из выбранных ключи, которых нет в новом наборе значений
        final ArrayList newIndexes = new ArrayList(0);

        for (final Object index : this.selectedIndexes)
        {
            if (values.containsKey(index))
                newIndexes.add(index);
        }

        this.selectedIndexes = newIndexes;

        // Обновить вид
        this.updateValueView();
        
        // Уведомить FieldListener
        this.notifyValueChanged();
    }
}
