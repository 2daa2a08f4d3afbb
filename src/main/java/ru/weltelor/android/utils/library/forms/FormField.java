package ru.weltelor.android.utils.library.forms;

/**
 * One form widget as FormBinder sees it: a string value that can be read, set and cleared.
 */
public interface FormField
{
    String getValue();

    void setValue(String value);

    void clear();
}
