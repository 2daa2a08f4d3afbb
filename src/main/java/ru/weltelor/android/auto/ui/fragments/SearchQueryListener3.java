/*
 * Reacts to typing in the models search box: an empty query shows the full model list and any
 * other query filters it. The query is stored on the fragment, where ModelItemClickListener reads
 * it for its match check.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.SearchView;

import ru.weltelor.android.auto.model.objects.Model;

final class SearchQueryListener3 implements SearchView.OnQueryTextListener
{
    final ModelsFragment fragment;
    
    @Override
    public final boolean onQueryTextSubmit(final String s) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }
    
    @Override
    public final boolean onQueryTextChange(final String query) {
        // Nothing to do when the query equals the last chosen model's label
        if (!(this.fragment.chosen.size() > 0 && ((Model) this.fragment.chosen.get(this.fragment.chosen.size() - 1)).label.equals(query))) {
            // Until models are loaded, only the query is stored.
            if (this.fragment.models != null) {
                if (query.length() == 0) {
                    this.fragment.showModels(this.fragment.models);
                }
                else {
                    this.fragment.filterModels(query);
                }
            }
            this.fragment.query = query;
        }
        // true marks every change as handled, including the skipped case where the text equals the
        // last chosen label.
        return true;
    }
    
    private SearchQueryListener3(ModelsFragment modelsFragment) {
        this.fragment = modelsFragment;
    }
    
    SearchQueryListener3(final ModelsFragment modelsFragment, final byte b) {
        this(modelsFragment);
    }
}
