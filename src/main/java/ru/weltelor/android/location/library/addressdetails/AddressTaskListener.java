/*
 * Callbacks from AddressDetailsTask, made from onPostExecute: onResult for status 0, and onError
 * with the non-zero code.
 */
package ru.weltelor.android.location.library.addressdetails;

import ru.weltelor.android.location.library.model.address.AddressDetails;

/**
 * Функции обратного вызова для AddressDetailsTask
 */
public interface AddressTaskListener {
    void onResult(AddressDetails details);
    void onError(final int status);
}
