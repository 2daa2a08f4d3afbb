/*
 * Reacts to each edit of the search text by switching AddressSearchFragment between the default
 * list and prefix suggestions; returning false from onQueryTextSubmit leaves submission to
 * SearchView's own handling.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.widget.SearchView;

import java.util.ArrayList;

import ru.weltelor.android.auto.ui.presenters.AddressPresenter;

final class SearchQueryListener4 implements SearchView.OnQueryTextListener {
    final AddressSearchFragment fragment;

    SearchQueryListener4(AddressSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // A change equal to the selected address's name is ignored, leaving the list and
        // addressLine as they are.
        boolean halt = fragment.selectedAddress != null && fragment.selectedAddress.name.equals(newText);
        if (!halt) {
            boolean byDefault = newText.length() == 0;
            // Clearing the text empties the list at once and drops suggestions, then shows the
            // cached defaults, loading them only if none are cached.
            if (byDefault) {
                fragment.adapter.items = new ArrayList();
                fragment.adapter.notifyDataSetChanged();
                fragment.suggestions = null;
                if (fragment.defaultAddresses == null) {
                    AddressPresenter.cancelLocationRequests();
                    fragment.loadDefaultAddresses();
                } else {
                    fragment.showAddresses2(fragment.defaultAddresses);
                }
            } else {
                // Non-empty text clears the selection and cancels pending requests before asking
                // for suggestions.
                fragment.selectedAddress = null;
                AddressPresenter.cancelLocationRequests();
                fragment.loadSuggestions(newText);
            }
            // Recorded after the load starts, so addressLine still holds the previous text during
            // that call.
            fragment.addressLine = newText;
        }
        return true;
    }
}
