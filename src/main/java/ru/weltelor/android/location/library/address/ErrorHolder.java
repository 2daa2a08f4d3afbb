/*
 * Stores only a back-reference to its AddressController and has no behaviour of its own.
 */
package ru.weltelor.android.location.library.address;

final class ErrorHolder {
    final AddressController controller;

    ErrorHolder(final AddressController controller) {
        this.controller = controller;
    }
}
