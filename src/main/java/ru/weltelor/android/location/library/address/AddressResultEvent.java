/*
 * Carries one address-details outcome to observers of results: the details, plus a status code
 * handed to the Versioned constructor. When AddressResultNotifier builds it, result is null
 * whenever status is non-zero.
 */
package ru.weltelor.android.location.library.address;

import ru.weltelor.android.location.library.model.address.AddressDetails;
import ru.weltelor.android.utils.library.versioning.Versioned;

public final class AddressResultEvent extends Versioned {
    final AddressController controller;
    public AddressDetails result;

    public AddressResultEvent(final AddressController controller, final AddressDetails result, final int status) {
        super(status);
        this.controller = controller;
        this.result = result;
    }
}
