/*
 * Text field that accepts either nothing or a well-formed email address, and edits it through an
 * email input dialog.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.Patterns;

import ru.weltelor.android.auto.ui.fragments.dialogs.EmailInputDialogFragment;

public final class EmailField extends DialogValueField
{
    public EmailField(Context context)
    {
        super(context);
    }

    @Override
    public final boolean isValid()
    {
        return super.isValid() && (this.isEmpty() || isEmail((String) this.value));
    }

    public static boolean isEmail(final String s)
    {
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    @Override
    public final DialogFragment createDialog()
    {
        return EmailInputDialogFragment.newInstance(this.name, (String) this.value, this.label, this.important);
    }
}
