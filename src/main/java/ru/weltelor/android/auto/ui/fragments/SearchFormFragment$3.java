/*
 * An Address for the given string whose name is the owner's search-parameter city, read once at
 * construction.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.app.location.Address;

class SearchFormFragment$3 extends Address {
    final SearchFormFragment owner;

    SearchFormFragment$3(SearchFormFragment owner, String address) {
        super(address);
        this.owner = owner;
        name = this.owner.descParams.city;
    }

}
