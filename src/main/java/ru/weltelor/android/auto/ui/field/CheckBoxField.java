/*
 * Boolean field drawn as a checkbox that the user toggles by tapping anywhere on the row. The
 * checkbox itself is not clickable; the row's click flips it, the checkbox's change callback then
 * stores the new state through setValue, and updateValueView pushes the stored value back onto the
 * checkbox. Checked stores true and unchecked stores null, so an unchecked box reads as an empty
 * value. The row's pressed state is mirrored onto the checkbox so both highlight together.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.BooleanConverter;
import ru.weltelor.android.auto.ui.converters.Converter;

/**
 * <p>
 * Ввод данных с помощью одноимённого инструмента. Тип - Boolean.
 * </p>
 */
public final class CheckBoxField extends FieldView implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener
{
    public CheckBoxField(Context context)
    {
        super(context);
    }

    /** Всегда true. */
    @Override
    public final boolean isValid()
    {
        return true;
    }

    protected Converter valueBinder;

    @Override
    public final Converter getValueBinder()
    {
        if (this.valueBinder == null)
            this.valueBinder = new BooleanConverter();

        return this.valueBinder;
    }

    @Override
    protected final void inflateDefaultLayout()
    {
        super.inflateLayout(0);
    }

    protected CheckBox checkBox;

    @Override
    public final void bindListeners()
    {
        // Обработчик клика навешиваем на контейнер, а не на чекбокс
        this.setOnClickListener(this);

        // Настройка управляющего компонента
        this.checkBox = (CheckBox) LayoutInflater.from(this.getContext()).inflate(R.layout.field_checkbox, null);
        this.checkBox.setSelected(false);
        // Made non-clickable so that taps fall through to the row, whose onClick is the single
        // place where the state is toggled.
        this.checkBox.setClickable(false);
        this.checkBox.setOnCheckedChangeListener(this);

        this.controlContainer.addView(this.checkBox);
    }

    @Override
    protected final void updateValueView()
    {
        // A null value means unchecked, and a non-null value must be a Boolean; setChecked calls
        // onCheckedChanged only when the state actually differs, so syncing an unchanged value
        // does not call setValue again.
        this.checkBox.setChecked(this.value == null ? false : (Boolean) this.value);

        this.updateIndicators();
    }

    @Override
    public final void onClick(final View v)
    {
        // Flipping the checkbox triggers onCheckedChanged, which is the step that actually stores
        // the value.
        this.checkBox.setChecked(!this.checkBox.isChecked());
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        // Checked becomes Boolean true; unchecked becomes null rather than false.
        this.setValue(isChecked ? isChecked : null);
    }

    @Override
    public final void setPressed(final boolean pressed)
    {
        super.setPressed(pressed);
        // checkBox is created in bindListeners, so this relies on bindListeners having run before
        // the row can be pressed.
        this.checkBox.setPressed(pressed);
    }
}
