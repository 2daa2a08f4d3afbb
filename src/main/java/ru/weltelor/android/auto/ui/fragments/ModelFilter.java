/*
 * Filters the fragment's full model list by a case-insensitive substring of the typed text.
 * performFiltering runs on the Filter's worker thread and returns prefix matches ahead of other
 * matches. publishResults, on the UI thread, hands that list and the lowercased query to
 * ModelAdapter.applyFilter.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.weltelor.android.auto.model.objects.Model;
import ru.weltelor.android.auto.model.objects.NamedValue;

final class ModelFilter extends Filter
{
    final ModelAdapter adapter;
    
    @Override
    protected final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        // The query is lowercased here just as in performFiltering, so the adapter highlights the
        // same text that was matched.
        this.adapter.applyFilter((List)filterResults.values, charSequence.toString().toLowerCase());
    }
    
    @Override
    protected final FilterResults performFiltering(final CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        // Prefix matches first, then matches elsewhere in the label
        final ArrayList<NamedValue> list = new ArrayList<NamedValue>();
        final ArrayList<NamedValue> list2 = new ArrayList<NamedValue>();
        final String lowerCase = charSequence.toString().toLowerCase();
        final Iterator iterator = this.adapter.fragment.models.iterator();
        while (iterator.hasNext()) {
            final NamedValue e = (Model) iterator.next();
            final String lowerCase2 = e.label.toLowerCase();
            // Example: query "ca" over "Camry", "Corolla" and "Mercado" gives list ["Camry"] and
            // list2 ["Mercado"], so the result is [Camry, Mercado]. An empty query is a prefix of
            // every label and keeps the source order.
            if (lowerCase2.startsWith(lowerCase)) {
                list.add(e);
            }
            else {
                if (!lowerCase2.contains(lowerCase)) {
                    continue;
                }
                list2.add(e);
            }
        }
        // Prefix matches lead, and each group keeps the order of the source list.
        list.addAll(list2);
        filterResults.count = list.size();
        filterResults.values = list;
        new StringBuilder("VALUES ").append(filterResults.values.toString());
        return filterResults;
    }
    
    ModelFilter(final ModelAdapter modelAdapter) {
        super();
        this.adapter = modelAdapter;
    }
}
