/*
 * Callback that receives the field whose value changed.
 */
package ru.weltelor.android.auto.ui.field;

public interface FieldListener
{
    void onFieldChanged(final FieldView field);
}
