/*
 * A form row made of a single button whose caption is the field's label; pressing the button asks
 * the field's controller to submit. inflateDefaultLayout inflates the button layout and attaches
 * an ActionClickListener that routes clicks back to onButtonClicked. The value plays no part in
 * the display: updateValueView is empty, and updateIndicators only copies the label onto the
 * button, so setLabel re-runs it to keep the caption current.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.StringConverter;

/**
 * <p>Поле ввода с кнопкой действия.</p>
 */
public class ActionButtonField extends FieldView
{
    public ActionButtonField(Context context)
    {
        super(context);
    }

    protected Button actionButton;

    /**
     * Created lazily by getValueBinder, which makes it a StringConverter unless one was assigned
     * earlier.
     */
    protected Converter valueBinder;

    @Override
    public Converter getValueBinder()
    {
        if (this.valueBinder == null)
            this.valueBinder = new StringConverter();

        return this.valueBinder;
    }

    @Override
    protected void inflateDefaultLayout()
    {
        final LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true the layout is added under this field and the call returns the
        // field itself, so view refers to this FieldView rather than to the inflated child.
        final View root = layoutInflater.inflate(R.layout.field_action_button, this, true);

        this.view = root;

        this.actionButton = (Button) root.findViewById(R.id.control_action_button);

        this.actionButton.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Empty because the only listener, the one on the button, is attached during inflation.
     */
    @Override
    protected void bindListeners()
    {
    }

    @Override
    public void setLabel(final String label)
    {
        super.setLabel(label);

        this.updateIndicators();
    }

    @Override
    protected final void updateValueView()
    {
    }

    @Override
    protected final void updateIndicators()
    {
        // The button exists only after inflateDefaultLayout, so calls that arrive earlier change
        // nothing.
        if (this.actionButton != null)
            this.actionButton.setText(this.getLabel());
    }

    protected final void onButtonClicked()
    {
        // Does nothing when no controller has been set.
        if (this.controller != null)
            this.controller.submit();
    }
}
