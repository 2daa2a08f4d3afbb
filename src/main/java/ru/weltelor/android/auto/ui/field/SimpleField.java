/*
 * Minimal concrete field that uses the base layout and has no listeners or redraw of its own; its
 * values reach the form encoded by a StringConverter created on first use.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;

import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.StringConverter;

public class SimpleField extends FieldView {
    protected Converter valueBinder;

    public SimpleField(Context context) {
        super(context);
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void updateValueView() {
    }

    @Override
    public Converter getValueBinder() {
        if (valueBinder == null) {
            valueBinder = new StringConverter();
        }
        return valueBinder;
    }
}
