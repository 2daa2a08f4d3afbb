package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.view.View;

/**
 * <p>
 * Поле ввода, открывающее выбор значения через контроллер.
 * </p>
 */
public final class SelectorField extends PairField
{
    public SelectorField(final Context context)
    {
        super(context);
    }

    /**
     * controller must be set before the first click; it receives the important flag.
     */
    @Override
    public final void onClick(final View v)
    {
        this.controller.setEnabled(this.important);
    }
}
