/*
 * A queued address update. When applied, it appends its stored list to the view through
 * appendAddresses rather than replacing what is shown. AddressPresenter queues it for result
 * events.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.ArrayList;

import ru.weltelor.android.auto.app.location.Address;

final class AddressListAction implements AddressAction {
    final AddressPresenter presenter;
    final ArrayList<Address> addresses;

    AddressListAction(AddressPresenter presenter, ArrayList<Address> addresses) {
        this.presenter = presenter;
        this.addresses = addresses;
    }

    @Override public void apply(AddressView view) {
        view.appendAddresses(addresses);
    }
}
