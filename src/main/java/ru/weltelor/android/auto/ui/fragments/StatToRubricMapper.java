/*
 * Converts MyRubricsFragment's stats into category rows for its adapter.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.model.objects.Stat;
import ru.weltelor.android.auto.ui.adapters.CategoryItem;
import ru.weltelor.android.auto.ui.adapters.StatConverter;

final class StatToRubricMapper implements StatConverter {
    final MyRubricsFragment fragment;

    StatToRubricMapper(MyRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean accepts(Stat stat) {
        // Stats with a count of 0 or less are rejected; for example, count 0 gives no row.
        return stat.count > 0L;
    }

    @Override
    public final CategoryItem toCategoryItem(Stat stat) {
        // Copies rubric, active and count unchanged.
        return new CategoryItem(stat.rubric, stat.active, stat.count);
    }
}
