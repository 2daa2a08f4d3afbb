/*
 * Builds one controller per AddressApi and wires it to a set of observables and holders, each
 * given a back-reference to the controller. Results of an address-details load reach observers
 * through listener, which publishes an AddressResultEvent on results. The constructor leaves task
 * null, so a caller must assign it before using it.
 */
package ru.weltelor.android.location.library.address;

import android.annotation.TargetApi;
import android.support.annotation.NonNull;

import ru.weltelor.android.location.library.api.address.AddressApi;
import ru.weltelor.android.location.library.addressdetails.AddressDetailsTask;

@TargetApi(3)
public final class AddressController {
    public AddressApi api;
    /**
     * The constructor does not set this, so it stays null until a caller assigns a task.
     */
    public AddressDetailsTask task;

    public ResultObservable results;
    public AddressResultNotifier listener;

    private DetailsObservable detailsObservable;
    private DetailsHolder detailsHolder;

    private ErrorObservable errorObservable;
    private ErrorHolder errorHolder;

    private LoadingObservable loadingObservable;
    private LoadingHolder loadingHolder;

    private StateObservable stateObservable;
    private StateHolder stateHolder;

    /**
     * Passes this to every component while the constructor is still running. Each component only
     * stores the reference, so none of them reads a half-built controller.
     */
    public AddressController(@NonNull final AddressApi api) {
        this.api = api;
        results = new ResultObservable(this);
        // The notifier reads results through the controller each time it fires, so
        // results has to exist first. It does, because it is created on the line above.
        listener = new AddressResultNotifier(this);
        detailsObservable = new DetailsObservable(this);
        detailsHolder = new DetailsHolder(this);
        errorObservable = new ErrorObservable(this);
        errorHolder = new ErrorHolder(this);
        loadingObservable = new LoadingObservable(this);
        loadingHolder = new LoadingHolder(this);
        stateObservable = new StateObservable(this);
        stateHolder = new StateHolder(this);
    }
}
