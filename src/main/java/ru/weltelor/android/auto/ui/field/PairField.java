/*
 * Base for fields whose value is a Pair of strings, displayed by its second element. bindListeners
 * builds the text view and registers the row as click target, leaving onClick to subclasses;
 * updateValueView shows the second element, isEmpty treats a null pair or an empty second element
 * as empty, and updateStarVisibility turns only the hint red while invalid state is both shown and
 * real. A PairConverter is created lazily as the value binder.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.PairConverter;
import ru.weltelor.android.utils.library.view.ViewStyler;

public abstract class PairField extends FieldView implements View.OnClickListener
{
    public PairField(Context context)
    {
        super(context);
    }

    protected TextView textView;

    private PairConverter valueBinder;

    @Override
    protected final void bindListeners()
    {
        this.textView = new TextView(this.getContext());

        ViewStyler.applyStyle(this.textView, this.getContext(), R.style.field_row_value_text);

        this.textView.setHint(R.string.sf_default_value);
        this.textView.setHintTextColor(ContextCompat.getColor(this.getContext(), R.color.basic_gray));

        this.controlContainer.addView(this.textView);

        // Row taps go to the subclass's onClick.
        this.setOnClickListener(this);
    }

    @Override
    protected final void updateValueView()
    {
        // A null value shows empty text so that the hint appears; otherwise the value must be a
        // Pair whose second element is a String.
        this.textView.setText(this.value == null ? "" : (String) ((Pair<String, String>) this.value).second);

        this.updateIndicators();
    }

    @Override
    protected final void updateStarVisibility()
    {
        super.updateStarVisibility();

        if (this.textView != null)
        {
            // Unlike the sibling fields, only the hint colour changes here; the text colour stays
            // as styled.
            final boolean valid = this.isShowInvalid() && !this.isValid() ? false : true;
            final int hint_color = valid ? R.color.basic_gray : R.color.basic_red;

            this.textView.setHintTextColor(ContextCompat.getColor(this.getContext(), hint_color));
        }
    }

    @Override
    public final boolean isEmpty()
    {
        // Example: a pair whose second element is "" or null counts as empty even when its first
        // element is set.
        return this.value == null || TextUtils.isEmpty((CharSequence) ((Pair<Object, Object>) this.value).second);
    }

    @Override
    public Converter getValueBinder()
    {
        if (this.valueBinder == null)
            this.valueBinder = new PairConverter();

        return this.valueBinder;
    }
}
