/*
 * A field view that only shows a header label. It inflates its own layout, attaches no listeners,
 * draws no value and has no converter, so getValueBinder returns null.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;

public final class HeaderField extends FieldView {
    public HeaderField(Context context) {
        super(context);
    }

    @Override
    protected final void inflateDefaultLayout() {
        // Inflates with attachToRoot set to true, so the layout is already under this view when
        // the label and control container are looked up below.
        view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.field_header, this, true);
        setLayoutParams(getMatchParentLayoutParams());
        labelView = (TextView) findViewById(R.id.field_label_text);
        controlContainer = (FrameLayout) findViewById(R.id.control_container);
    }

    @Override
    protected final void bindListeners() {
    }

    @Override
    protected final void updateValueView() {
    }

    @Override
    public final Converter getValueBinder() {
        return null;
    }
}
