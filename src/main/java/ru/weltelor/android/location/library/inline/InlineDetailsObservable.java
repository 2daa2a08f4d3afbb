/*
 * java.util.Observable for subordinate results. setChanged is redeclared so that
 * InlineCallbackListener, in this package, can call it.
 */
package ru.weltelor.android.location.library.inline;

import java.util.Observable;

public final class InlineDetailsObservable extends Observable {
    final InlineController controller;

    public InlineDetailsObservable(final InlineController controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected final void setChanged() {
        super.setChanged();
    }
}
