package ru.weltelor.android.utils.library;

import android.text.TextUtils;

import java.util.Collection;

public class StringUtils {
    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Items in iteration order, each by its toString, with separator between them.
     */
    public static String join(Collection items, String separator) {
        return TextUtils.join(separator, items);
    }
}
