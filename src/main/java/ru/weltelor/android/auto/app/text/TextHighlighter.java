/*
 * Returns a copy of the text with a foreground colour span over each case-insensitive match of the
 * query. When either the text or the query is null or empty, the text is returned as it is.
 */
package ru.weltelor.android.auto.app.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a query inside a text, ignoring case.
 */
public final class TextHighlighter {
    public static CharSequence highlight(String text, String query, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query)) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        String lowerText = text.toLowerCase();
        String lowerQuery = query.toLowerCase();
        // Searching resumes after the end of each match, so matches never overlap. For example,
        // "aa" in "aaaa" is coloured at 0 and 2, not at 1.
        for (int i = lowerText.indexOf(lowerQuery); i >= 0; i = lowerText.indexOf(lowerQuery, i + lowerQuery.length())) {
            result.setSpan(new ForegroundColorSpan(color), i, i + lowerQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
