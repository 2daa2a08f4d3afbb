/*
 * java.util.Observable tied to an AddressController. It redeclares setChanged, which is otherwise
 * protected in java.util, so that classes in this package can call it.
 */
package ru.weltelor.android.location.library.address;

import java.util.Observable;

public final class StateObservable extends Observable {
    final AddressController controller;

    public StateObservable(final AddressController controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected final void setChanged() {
        super.setChanged();
    }
}
