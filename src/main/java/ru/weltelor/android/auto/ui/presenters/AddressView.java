/*
 * Address view contract: showAddresses replaces the displayed list, and appendAddresses extends
 * it.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.ArrayList;

import ru.weltelor.android.auto.app.location.Address;

public interface AddressView extends View2 {
    void showAddresses(ArrayList<Address> addresses);
    void appendAddresses(ArrayList<Address> addresses);
}
