/*
 * Field whose value is an Address, shown as the address name in a text line with a default hint
 * when empty. bindListeners builds the text view into the control container and makes the whole
 * row clickable; a click is handed to the controller together with the field's important flag.
 * updateValueView renders the name and refreshes indicators, and updateStarVisibility turns the
 * text and hint red while the field both shows invalid state and fails validation.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.AddressConverter;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.utils.library.view.ViewStyler;

public final class AddressField extends FieldView implements View.OnClickListener
{
	public AddressField(Context context)
	{
		super(context);
	}
	
	protected TextView textView;

    /**
     * Created on first use by getValueBinder and reused afterwards.
     */
    private AddressConverter valueBinder;

	@Override
	public final void bindListeners()
	{	
		// The text view is created in code rather than inflated, so it stays null until
		// bindListeners has run.
		this.textView = new TextView(this.getContext());
				
		ViewStyler.applyStyle(this.textView, this.getContext(), R.style.field_row_value_text);
		
		this.textView.setHint(R.string.sf_default_value);
		this.textView.setHintTextColor(ContextCompat.getColor(this.getContext(), R.color.basic_gray));
		
		this.controlContainer.addView(this.textView);
				
		this.setOnClickListener(this);
	}

    @Override
    public final Converter getValueBinder()
    {
        if (this.valueBinder == null)
            this.valueBinder = new AddressConverter();

        return this.valueBinder;
    }

	@Override
	public final void onClick(final View v)
	{
		this.controller.setItemChecked("", this.important);
	}
	
	@Override
	protected final void updateValueView()
	{
		// A null value shows an empty string so that the hint appears; any non-null value must be
		// an Address or the cast fails.
		this.textView.setText(this.value == null ? "" : ((Address) this.value).name);
		
		this.updateIndicators();
	}
	
	@Override
	protected final void updateStarVisibility()
	{
		super.updateStarVisibility();
		
		// Skips recolouring when called before bindListeners has created the text view.
		if (this.textView != null)
		{
			// Valid here means not flagged: an invalid value with showInvalid off still counts as
			// valid and keeps the gray and blue colours.
			final boolean valid = this.isShowInvalid() && !this.isValid() ? false : true;
			
            final int hint_color = valid ? R.color.basic_gray : R.color.basic_red;
            final int text_color = valid ? R.color.basic_blue : R.color.basic_red;
            
			this.textView.setHintTextColor(ContextCompat.getColor(this.getContext(), hint_color));
			this.textView.setTextColor(ContextCompat.getColor(this.getContext(), text_color));
		}
	}
}
