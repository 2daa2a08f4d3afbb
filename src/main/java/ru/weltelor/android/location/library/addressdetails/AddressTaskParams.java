/*
 * Everything one AddressDetailsTask run needs: the API to call, who to notify and the address id.
 * The task reads these package-private fields directly.
 */
package ru.weltelor.android.location.library.addressdetails;

import ru.weltelor.android.location.library.api.address.AddressApi;

public final class AddressTaskParams {
    AddressApi service;
    AddressTaskListener listener;
    /**
     * The constructor always overwrites this default and may store null. The task treats null and
     * "" alike and skips the request.
     */
    String addressId = "";

    /**
     * @param addressId id адреса, детали которого запрашиваются
     */
    public AddressTaskParams(final AddressApi service, final AddressTaskListener listener, final String addressId) {
        this.service = service;
        this.listener = listener;
        this.addressId = addressId;
    }
}
