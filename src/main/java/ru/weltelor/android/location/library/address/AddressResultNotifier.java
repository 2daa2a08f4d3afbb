/*
 * Turns AddressTaskListener callbacks into AddressResultEvent notifications on the controller's
 * results. A result is sent with status 0, and an error is sent with the task's code and null
 * details.
 */
package ru.weltelor.android.location.library.address;

import ru.weltelor.android.location.library.addressdetails.AddressTaskListener;
import ru.weltelor.android.location.library.model.address.AddressDetails;

public final class AddressResultNotifier implements AddressTaskListener {
    final AddressController controller;

    AddressResultNotifier(final AddressController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final AddressDetails result) {
        notifyResult(result, 0);
    }

    @Override
    public final void onError(final int status) {
        notifyResult(null, status);
    }

    /**
     * setChanged is called on every notification, just before notifyObservers, so each event is
     * marked as a change.
     */
    private void notifyResult(final AddressDetails result, final int status) {
        controller.results.setChanged();
        controller.results.notifyObservers(new AddressResultEvent(controller, result, status));
    }
}
