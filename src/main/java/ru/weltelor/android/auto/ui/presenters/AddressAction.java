/*
 * One deferred update that is replayed onto an AddressView once a view is available.
 */
package ru.weltelor.android.auto.ui.presenters;

interface AddressAction {
    void apply(AddressView view);
}
