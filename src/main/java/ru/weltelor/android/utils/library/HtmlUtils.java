/*
 * Parses an HTML string into a Spanned, picking the fromHtml overload the running API level
 * supports.
 */
package ru.weltelor.android.utils.library;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String source) {
        if (Build.VERSION.SDK_INT < 24) {
            return Html.fromHtml(source);
        } else {
            // Flag 0 is FROM_HTML_MODE_LEGACY, which matches the one-argument behaviour.
            return Html.fromHtml(source, 0);
        }
    }
}
