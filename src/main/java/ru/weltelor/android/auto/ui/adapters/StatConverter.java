/*
 * Filters Stat records and converts the accepted ones into CategoryItem rows for
 * CategoriesAdapter.
 */
package ru.weltelor.android.auto.ui.adapters;

import ru.weltelor.android.auto.model.objects.Stat;

public interface StatConverter {
    boolean accepts(Stat stat);

    CategoryItem toCategoryItem(Stat stat);
}
