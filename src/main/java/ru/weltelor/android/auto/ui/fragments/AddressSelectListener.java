/*
 * Callback through which the host activity receives the chosen address, which may be null.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.app.location.Address;

public interface AddressSelectListener {
    void onAddressSelected(Address address);
}
