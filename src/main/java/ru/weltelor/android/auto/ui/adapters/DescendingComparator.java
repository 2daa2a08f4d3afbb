/*
 * Orders Integer values from largest to smallest, for example 5 before 2, by subtracting lhs from
 * rhs.
 */
package ru.weltelor.android.auto.ui.adapters;

import java.util.Comparator;

final class DescendingComparator implements Comparator {

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        return ((Integer) rhs) - ((Integer) lhs);
    }

}
