/*
 * Callback interface with two notifications: a named element's expanded and checked flags changed,
 * and a pair of text strings changed.
 */
package ru.weltelor.android.auto.ui.field;

public interface ActionHandler
{
    void onStateChanged(final String name, boolean expanded, boolean checked);

    void onTextChanged(String fieldText, String autoText);
}
