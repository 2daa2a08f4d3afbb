/*
 * Single-method callback through which a chosen Address is handed back.
 */
package ru.weltelor.android.auto.ui.contracts;

import ru.weltelor.android.auto.app.location.Address;

public interface AddressCallback {
    void onAddressSelected(Address address);
}
