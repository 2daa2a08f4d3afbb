/*
 * Queued by FormControllerPresenter when an address arrives with no view bound; it holds that
 * address and shows it on the next bindView.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.location.Address;

final class ShowAddressAction implements FormControllerViewAction {

    final FormControllerPresenter presenter;
    final Address address;

    ShowAddressAction(FormControllerPresenter presenter, Address address) {
        this.presenter = presenter;
        this.address = address;
    }

    @Override
    public final void apply(FormControllerView view) {
        view.showAddress(this.address);
    }
}
