/*
 * Result channel of AddressController, built on AddressLoader. Redeclaring setChanged here lets
 * AddressResultNotifier, which is in the same package, call it before notifyObservers.
 */
package ru.weltelor.android.location.library.address;

import ru.weltelor.android.location.library.tasks.address.AddressLoader;

public final class ResultObservable extends AddressLoader {
    final AddressController controller;

    public ResultObservable(final AddressController controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected final void setChanged() {
        super.setChanged();
    }
}
