/*
 * Remembers an EditText's selection range and puts it back only if it still fits the current text.
 */
package ru.weltelor.android.utils.library.authorization.view;

import android.widget.EditText;

final class SelectionState {
    private SelectionState() {
    }

    /**
     * -1 marks "nothing saved", which restoreSelection rejects.
     */
    private int selectionStart = -1;
    private int selectionEnd = -1;

    public final void saveSelection(EditText view) {
        selectionStart = view.getSelectionStart();
        selectionEnd = view.getSelectionEnd();
    }

    /**
     * Example: a saved range 2 to 5 on text that is now 4 characters long fails the length check,
     * so the current selection is left alone. Calling this before any save also does nothing,
     * because of the -1 start values.
     */
    public final void restoreSelection(EditText view) {
        boolean restore = true;
        restore &= (selectionStart >= 0)
                && (selectionEnd >= 0)
                && (selectionStart <= selectionEnd);

        int textLength = view.length();

        restore &= (selectionStart <= textLength)
                && (selectionEnd <= textLength);

        if (restore) {
            view.setSelection(selectionStart, selectionEnd);
        }
    }
}
