/*
 * An Address for the given string whose name is set from the owner's default-address string
 * resource at construction.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.r59.R;

class AddressFragment$1 extends Address {
    final AddressSearchFragment owner;

    AddressFragment$1(AddressSearchFragment owner, String address) {
        super(address);
        this.owner = owner;
        name = this.owner.getString(R.string.address_default);
    }

}
