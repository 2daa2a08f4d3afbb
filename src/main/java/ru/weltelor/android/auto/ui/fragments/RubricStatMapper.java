package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.model.objects.Stat;
import ru.weltelor.android.auto.ui.adapters.CategoryItem;
import ru.weltelor.android.auto.ui.adapters.StatConverter;

final class RubricStatMapper implements StatConverter {

    final FavRubricsFragment fragment;

    RubricStatMapper(final FavRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accepts(final Stat stat) {
        // Rubrics without favourites are left out, so they never appear as rows.
        return stat.favorites > 0L;
    }

    @Override
    public CategoryItem toCategoryItem(final Stat stat) {
        // The second CategoryItem value is always 0 here; only rubric and favourites count come
        // from the stat.
        return new CategoryItem(stat.rubric, 0L, stat.favorites);
    }
}
