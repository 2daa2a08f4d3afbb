/*
 * Adapts an EditText to FormField: getValue copies the current text into a String, setValue
 * replaces it, and clear sets it to the empty string.
 */
package ru.weltelor.android.utils.library.forms;

import android.widget.EditText;

public class EditTextField implements FormField
{
    protected final EditText editText;

    public EditTextField(EditText editText)
    {
        this.editText = editText;
    }

    public String getValue()
    {
        return this.editText.getText().toString();
    }

    public void setValue(String value)
    {
        this.editText.setText(value);
    }

    public void clear()
    {
        this.editText.setText("");
    }
}
