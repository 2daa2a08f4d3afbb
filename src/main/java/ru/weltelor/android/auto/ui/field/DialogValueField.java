/*
 * Text-valued field that shows its string in a row and edits it through a dialog. bindListeners
 * creates the text view and makes the row clickable; a click reports the field to
 * dialogController, and createDialog supplies a TextInputDialogFragment seeded with the field's
 * name, current string, label and important flag. Subclasses keep this flow and replace
 * createDialog and validation for specific kinds of input. Display colours switch to red only
 * while invalid state is both shown and real.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.dialogs.TextInputDialogFragment;
import ru.weltelor.android.utils.library.view.ViewStyler;

public class DialogValueField extends SimpleField implements View.OnClickListener
{
	public DialogValueField(Context context)
	{
		super(context);
	}
	
	/**
	 * Null until bindListeners runs.
	 */
	protected TextView textView;

	@Override
	public final void bindListeners()
	{		
		this.textView = new TextView(this.getContext());
				
		ViewStyler.applyStyle(this.textView, this.getContext(), R.style.field_row_value_text);
		
		this.textView.setHint(R.string.sf_default_value);
		this.textView.setHintTextColor(ContextCompat.getColor(this.getContext(), R.color.basic_gray));
		
		this.controlContainer.addView(this.textView);
				
		this.setOnClickListener(this);
	}
	
	@Override
	public void onClick(final View v)
	{
		// Throws a NullPointerException if no dialogController has been set.
		this.dialogController.onFieldChanged(this);
	}
	
	@Override
	protected final void updateValueView()
	{
		// The value must be a CharSequence or null; null clears the text and lets the hint show.
		this.textView.setText((CharSequence) this.value);
		
		this.updateIndicators();
	}
	
	@Override
	protected final void updateStarVisibility()
	{
		super.updateStarVisibility();
		
		// Guards calls made before bindListeners has created the text view.
		if (this.textView != null)
		{
			final boolean valid = this.isShowInvalid() && !this.isValid() ? false : true;
			
            final int hint_color = valid ? R.color.basic_gray : R.color.basic_red;
            final int text_color = valid ? R.color.basic_blue : R.color.basic_red;
            
			this.textView.setHintTextColor(ContextCompat.getColor(this.getContext(), hint_color));
			this.textView.setTextColor(ContextCompat.getColor(this.getContext(), text_color));
		}
	}	
	
	@Override
	public DialogFragment createDialog()
	{
		// The current value is passed as a String, so any non-String value fails the cast here.
		return TextInputDialogFragment.newInstance(this.name, (String) this.value, this.label, this.important);
	}
}
