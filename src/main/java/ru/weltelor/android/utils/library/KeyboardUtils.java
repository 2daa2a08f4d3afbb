/*
 * Wraps the system InputMethodManager, fetched from the given context, to dismiss the keyboard by
 * a view's window token.
 */
package ru.weltelor.android.utils.library;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    /**
     * Hides the soft keyboard shown for view's window.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
