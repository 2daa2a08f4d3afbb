/*
 * Follows the text in the brand search view: it keeps the fragment's query up to date and switches
 * between the full list and a filtered one. Submitting the search does nothing here.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final BrandFragment fragment;

    SearchQueryListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to SearchView's default handling.
        boolean handled = false;
        return handled;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Text equal to the selected brand's label is ignored, and the list and query stay
        // unchanged. Empty text shows the full list, and other text clears the selection and
        // filters. The query is stored even before brands arrive, so setBrands can apply it later.
        boolean selectionRestored = fragment.selectedBrand != null &&
                fragment.selectedBrand.label.equals(newText);
        if (!selectionRestored) {
            if (fragment.brands != null) {
                boolean showAllBrands = newText.length() == 0;
                if (showAllBrands) {
                    fragment.showBrands(fragment.brands);
                } else {
                    fragment.selectedBrand = null;
                    fragment.filterBrands(newText);
                }
            }
            fragment.query = newText;
        }
        return true;
    }
}
