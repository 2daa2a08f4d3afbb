/*
 * A queued address update. When applied, it replaces the shown list through showAddresses.
 * AddressPresenter queues it for details events, while AddressListAction covers result events.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.ArrayList;

import ru.weltelor.android.auto.app.location.Address;

final class AddressListReplyAction implements AddressAction {
    final AddressPresenter presenter;
    final ArrayList<Address> addresses;

    AddressListReplyAction(AddressPresenter presenter, ArrayList<Address> addresses) {
        this.presenter = presenter;
        this.addresses = addresses;
    }

    @Override public void apply(AddressView view) {
        view.showAddresses(addresses);
    }
}
