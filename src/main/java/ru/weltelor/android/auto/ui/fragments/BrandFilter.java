/*
 * Filters the fragment's full brand list by a case-insensitive substring and hands the result to
 * BrandAdapter. Labels that start with the query come first and keep their original order,
 * followed by labels that contain it anywhere else.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.model.objects.Brand;

final class BrandFilter extends Filter {
    final BrandAdapter adapter;

    BrandFilter(BrandAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<Brand> items = new ArrayList<>();
        List<Brand> exactItems = new ArrayList<>();
        // Query and labels are both lower-cased, so "MA" and "ma" match the same brands.
        String query = constraint.toString().toLowerCase();

        for (Brand brand : adapter.fragment.brands) {
            String brandStr = brand.label.toLowerCase();
            if (brandStr.startsWith(query)) {
                items.add(brand);
            } else if (brandStr.contains(query)) {
                exactItems.add(brand);
            }
        }
        // Example: the query "ma" against Mazda, Toyota and Kama puts Mazda first as a prefix
        // match, then Kama as a contains match; Toyota is dropped.
        items.addAll(exactItems);
        results.count = items.size();
        results.values = items;
        new StringBuilder("VALUES ").append(results.values.toString());
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Swaps the adapter's list and highlight text together, then redraws it.
        adapter.brands = (List<Brand>) results.values;
        adapter.filterQuery = constraint.toString().toLowerCase();
        adapter.notifyDataSetChanged();
    }
}
