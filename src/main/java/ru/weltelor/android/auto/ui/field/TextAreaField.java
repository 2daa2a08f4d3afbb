/*
 * Multi-line text field edited in place through an EditText, whose text becomes the field value
 * when the box loses focus, through FieldFocusListener. inflateLayout always inflates the text
 * area layout, updateValueView writes the value back while keeping the cursor or selection where
 * it can, and setOnFocusChangeListener wraps outside listeners so that the commit on focus loss is
 * kept.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import ru.weltelor.android.auto.r59.R;

public final class TextAreaField extends SimpleField
{
    public TextAreaField(Context context)
    {
        super(context);
    }

    protected EditText editText;

    /**
     * Ignores layoutResId and always inflates the text area layout, attached to this field, so
     * view is the field itself.
     */
    @Override
    protected final void inflateLayout(int layoutResId)
    {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View root = layoutInflater.inflate(R.layout.field_text_area, this, true);

        this.view = root;
        this.editText = (EditText) root.findViewById(R.id.et_str_value);
    }

    @Override
    public final void bindListeners()
    {
        // Installs the plain listener only when none is set, so a wrapped listener added earlier
        // through setOnFocusChangeListener is not replaced.
        if (this.editText.getOnFocusChangeListener() == null)
            this.editText.setOnFocusChangeListener(new FieldFocusListener(this));
    }

    @Override
    protected final void updateValueView()
    {
        // The selection is read before setText, which resets it.
        final int sel_start = this.editText.getSelectionStart();
        final int sel_end = this.editText.getSelectionEnd();

        this.editText.setText((CharSequence) this.value);

        final int new_len = this.editText.length();

        // Example: a selection of 3 to 5 survives new text of length 6, but with length 4 the
        // cursor moves to the end at 4.
        if (sel_start <= new_len && sel_end <= new_len)
            this.editText.setSelection(sel_start, sel_end);
        else
            this.editText.setSelection(new_len);

        this.updateIndicators();
    }

    @Override
    public final void setOnFocusChangeListener(final OnFocusChangeListener listener)
    {
        // The listener is wrapped rather than set directly, so focus loss still commits the text;
        // the field itself never receives this listener.
        this.editText.setOnFocusChangeListener(new FieldFocusListener(this, listener));
    }
}
