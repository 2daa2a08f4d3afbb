/*
 * Boolean field drawn as a fixed-height header row with an expander arrow; tapping the row toggles
 * the value. During inflation the row height comes from a dimension resource and the label gets
 * the expander text style, bindListeners adds the arrow image, and updateValueView selects the
 * image when the value is true so its drawable can show the open state. As in CheckBoxField, false
 * is stored as null, so a missing value and false look the same.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.BooleanConverter;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.utils.library.view.ViewStyler;

/**
 * <p>
 * Поле-переключатель со значком раскрытия. Нажатие меняет значение.
 * Тип - Boolean.
 * </p>
 */
public final class ExpanderField extends FieldView implements View.OnClickListener
{
    public ExpanderField(Context context)
    {
        super(context);
    }

    @Override
    protected final void inflateDefaultLayout()
    {
        super.inflateLayout(0);
        
        final int expander_height = this.getResources().getDimensionPixelSize(R.dimen.form_expander_height);
        // Sets full width and a fixed pixel height taken from resources, overriding whatever
        // layout params the field had.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, expander_height));

        ViewStyler.applyStyle(this.labelView, this.getContext(), R.style.field_expander_text);
    }

    protected ImageView imageView;

    protected Converter valueBinder;

    @Override
    public final Converter getValueBinder()
    {
        if (this.valueBinder == null)
            this.valueBinder = new BooleanConverter();

        return this.valueBinder;
    }

    @Override
    protected final void bindListeners()
    {
        // Контейнер, вызывающий выбор значения
        this.setOnClickListener(this);

        // Добавить аккордеон
        this.imageView = new ImageView(this.getContext());

        final int right_padding = this.getResources().getDimensionPixelSize(R.dimen.form_expander_image_padding_right);
        this.imageView.setPadding(0, 0, right_padding, 0);
        // Starts unselected; updateValueView later syncs the selection from the value.
        this.imageView.setSelected(false);
        this.imageView.setImageResource(R.drawable.expander);

        this.controlContainer.addView(this.imageView);
    }

    @Override
    protected final void updateValueView()
    {
        // Null is treated as false, and a non-null value must be a Boolean.
        this.imageView.setSelected(this.value == null ? false : (Boolean) this.value);

        this.updateIndicators();
    }

    @Override
    public final void onClick(final View v)
    {
    	// Отсутствующее значение считается false
    	final Boolean newValue = this.value == null || !(Boolean) this.value;
    	
        // Trace: null or false gives true, which is stored as true; true gives false, which is
        // stored as null.
        this.setValue(newValue.booleanValue() ? newValue : null);
        
        // Redraws the arrow from the value just stored.
        this.updateValueView();
    }
}
