package ru.weltelor.android.utils.library;

import java.util.ArrayList;
import java.util.List;

/**
 * join(List, String) is StringUtils.join.
 */
public final class ListUtils extends StringUtils {
    /**
     * Joins the names that resolver gives for the items.
     */
    public static String join(List items, NameResolver resolver, String separator) {
        List<String> names = new ArrayList<>(items.size());
        for (Object item : items) {
            names.add(resolver.resolve(item));
        }
        return join(names, separator);
    }
}
