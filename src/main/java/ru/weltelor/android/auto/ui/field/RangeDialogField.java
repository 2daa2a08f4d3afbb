/*
 * A range field whose dialog is a range input dialog seeded with the "min" and "max" entries of
 * the value map, plus the name, label and important flag.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import java.util.Map;

import ru.weltelor.android.auto.ui.fragments.dialogs.RangeInputDialogFragment;

public final class RangeDialogField extends RangeField {
    public RangeDialogField(Context context) {
        super(context);
    }

    @Override
    public final DialogFragment createDialog() {
        return RangeInputDialogFragment.newInstance(name, (String) ((Map) value).get("min"), (String) ((Map) value).get("max"), label, important);
    }
}
