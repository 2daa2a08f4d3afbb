/*
 * Filters the picker's color map by title, ignoring case, and lists prefix matches before
 * substring matches. The work is done in performFiltering, and publishResults hands the result map
 * to the adapter.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.Filter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ru.weltelor.android.auto.model.objects.ColorItem;

final class ColorFilter extends Filter {
    final ColorAdapter adapter;

    ColorFilter(ColorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.set((Map<String, ColorItem>)results.values, constraint.toString().toLowerCase());
    }

    @Override
    protected final FilterResults performFiltering(CharSequence query) {
        FilterResults results = new FilterResults();
        LinkedHashMap beginningMatches = new LinkedHashMap<>();
        LinkedHashMap middleMatches = new LinkedHashMap<>();

        String lowerQuery = query.toString().toLowerCase();

        // For example, the query "bl" puts "Blue" among the prefix matches and "Light blue" among
        // the substring matches.
        for (Map.Entry<String, ColorItem> entry : (Set<Map.Entry>) adapter.fragment.items.entrySet()) {
            String name = entry.getValue().title.toLowerCase();

            if (name.startsWith(lowerQuery)) {
                beginningMatches.put(entry.getKey(), entry.getValue());
            } else if (name.contains(lowerQuery)) {
                middleMatches.put(entry.getKey(), entry.getValue());
            }
        }
        // Appends the substring matches after the prefix matches; the two maps never share a key,
        // so nothing is overwritten.
        beginningMatches.putAll(middleMatches);

        results.count = beginningMatches.size();
        results.values = beginningMatches;

        return results;
    }
}
