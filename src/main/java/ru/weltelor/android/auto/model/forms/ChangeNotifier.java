/*
 * Observable for brand load results; its setChanged override lets BrandRequestListener call it.
 */
package ru.weltelor.android.auto.model.forms;

import java.util.Observable;

public final class ChangeNotifier extends Observable {

    final BrandsRepository repository;

    public ChangeNotifier(BrandsRepository repository) {
        this.repository = repository;
    }

    @Override
    protected final void setChanged() {
        super.setChanged();
    }
}
