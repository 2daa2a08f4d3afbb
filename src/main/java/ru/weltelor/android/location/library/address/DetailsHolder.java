/*
 * Stores only a back-reference to its AddressController and has no behaviour of its own.
 */
package ru.weltelor.android.location.library.address;

final class DetailsHolder {
    final AddressController controller;

    DetailsHolder(final AddressController controller) {
        this.controller = controller;
    }
}
