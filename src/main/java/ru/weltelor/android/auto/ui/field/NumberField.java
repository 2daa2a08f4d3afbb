/*
 * Text field that accepts either nothing or a string that parses as an int, and edits it through
 * an integer input dialog.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import ru.weltelor.android.auto.ui.fragments.dialogs.IntegerInputDialogFragment;

public final class NumberField extends DialogValueField
{
    public NumberField(Context context)
    {
        super(context);
    }

    @Override
    public final boolean isValid()
    {
        // Values are kept as strings; validity only checks that a non-empty one parses.
        return super.isValid() && (this.isEmpty() || isInteger((String) this.value));
    }

    public static boolean isInteger(String s)
    {
        boolean result;

        try
        {
            // Trace: "42" and "-7" pass, while "4.2", "", null and "3000000000" (beyond int range)
            // throw NumberFormatException and give false.
            Integer.parseInt(s);
            result = true;
        }
        catch (NumberFormatException e)
        {
            result = false;
        }

        return result;
    }

    @Override
    public final DialogFragment createDialog()
    {
        return IntegerInputDialogFragment.newInstance(this.name, (String) this.value, this.label, this.important);
    }
}
