/*
 * Focus listener for a TextAreaField's edit box that first forwards to an optional wrapped
 * listener and, when focus leaves, hides the soft keyboard and commits the edited text as the
 * field's value. Text typed into the box therefore reaches setValue only on focus loss.
 */
package ru.weltelor.android.auto.ui.field;

import android.view.View;

import ru.weltelor.android.utils.library.KeyboardUtils;

final class FieldFocusListener implements View.OnFocusChangeListener
{
    final TextAreaField field;

    private View.OnFocusChangeListener listener;

    public FieldFocusListener(final TextAreaField field)
    {
        this.field = field;
    }

    public FieldFocusListener(final TextAreaField field, final View.OnFocusChangeListener listener)
    {
        this.field = field;
        this.listener = listener;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus)
    {
        // The wrapped listener runs before the commit, so it still sees the field's previous
        // value.
        if (this.listener != null)
            this.listener.onFocusChange(v, hasFocus);

        if (!hasFocus)
        {
            KeyboardUtils.hideKeyboard(this.field.getContext(), v);

            // Reads the field's editText directly, which is reachable because both classes share
            // the package.
            this.field.setValue(this.field.editText.getText().toString());
        }
    }
}
