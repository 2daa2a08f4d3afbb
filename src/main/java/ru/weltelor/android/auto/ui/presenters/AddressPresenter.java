/*
 * Turns inline location search events into Address lists for an AddressView, and buffers them
 * while no view is attached. Construction registers the presenter with the inline search's
 * subordinate and query loaders. update converts each event's records to Address objects and
 * either pushes them to the view or queues an action. attachView replays that queue in arrival
 * order. onDestroy unregisters both observers and cancels running inline tasks.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.location.library.model.inline.CityRecord;
import ru.weltelor.android.location.library.model.inline.InlineObject;
import ru.weltelor.android.location.library.inline.InlineController;
import ru.weltelor.android.location.library.inline.InlineDetailsEvent;
import ru.weltelor.android.location.library.inline.InlineResultEvent;
import ru.weltelor.android.utils.library.TaskUtils;
import ru.weltelor.android.utils.library.versioning.Versioned;

public final class AddressPresenter implements Observer, Presenter<AddressView> {
    /**
     * Created by the first getFactory call and reused on every later call.
     */
    private static PresenterFactory<AddressPresenter, AddressView> factory;
    public AddressView view;
    // actions queued while no view is attached
    private Queue<AddressAction> pending = new LinkedList<>();

    /**
     * Entry point for AddressPresenterFactory. The byte argument is ignored, and the private
     * constructor does the observer registration.
     */
    AddressPresenter(byte unused) {
        this();
    }

    /**
     * Replays queued actions in FIFO order, so updates that arrived while detached reach the new
     * view before any new ones.
     */
    @Override public void attachView(View2 view) {
        this.view = (AddressView) view;
        while (!pending.isEmpty()) pending.poll().apply(this.view);
    }

    public static PresenterFactory<AddressPresenter, AddressView> getFactory() {
        if (factory == null) factory = new AddressPresenterFactory();
        return factory;
    }

    private AddressPresenter() {
        App.getLocationManager().inlineSearch.subordinateLoader.addObserver(this);
        App.getLocationManager().inlineSearch.queryLoader.addObserver(this);
    }

    @Override public void onDestroy() {
        App.getLocationManager().inlineSearch.subordinateLoader.deleteObserver(this);
        App.getLocationManager().inlineSearch.queryLoader.deleteObserver(this);
        cancelLocationRequests();
    }

    /**
     * Only drops the view. The observers stay registered, so data events keep being queued until
     * the next attachView.
     */
    @Override public void detachView() {
        view = null;
    }

    /**
     * Checks the inline query task and then the subordinate task. For each one still running, it
     * calls dispatch with that task's name on the controller context and then cancel(false).
     */
    public static void cancelLocationRequests() {
        InlineController controller = App.getLocationManager().inlineSearch;
        if (TaskUtils.isRunning(controller.inlineTask)) {
            controller.context.dispatch("Location_Inline_Query");
            controller.inlineTask.cancel(false);
        }
        InlineController subordinateController = App.getLocationManager().inlineSearch;
        if (TaskUtils.isRunning(subordinateController.subordinateTask)) {
            subordinateController.context.dispatch("Location_Inline_Subordinate");
            subordinateController.subordinateTask.cancel(false);
        }
    }

    /**
     * The event is logged first. InlineResultEvent carries city records to append,
     * InlineDetailsEvent carries inline objects to show, and any other type is only logged.
     */
    @Override public void update(Observable source, Object data) {
        ErrorLogger.logLoadError("AddressPresenter", source, (Versioned) data);
        if (data instanceof InlineResultEvent) {
            InlineResultEvent result = (InlineResultEvent) data;
            // Code 0 builds the list. Any other code reaches setDuration only if a view is
            // attached; otherwise it is dropped rather than queued.
            if (result.code == 0) {
                ArrayList<Address> addresses = new ArrayList<>();
                for (CityRecord record: (List<CityRecord>) result.result.getItems()) {
                    addresses.add(new Address(record));
                }
                if (view != null) view.appendAddresses(addresses);
                else pending.add(new AddressListAction(this, addresses));
            } else if (view != null) {
                view.setDuration(result.code);
            }
        }
        else if (data instanceof InlineDetailsEvent) {
            handleAddressesResult((InlineDetailsEvent) data);
        }
    }

    /**
     * Same rule as the result branch, but each InlineObject becomes an Address and the list
     * replaces the shown one via showAddresses, or is queued.
     */
    private void handleAddressesResult(InlineDetailsEvent result) {
        if (result.code == 0) {
            ArrayList<Address> addresses = new ArrayList<>();
            for (InlineObject object: (List<InlineObject>) result.details.getItems()) {
                addresses.add(new Address(object));
            }
            if (view != null) view.showAddresses(addresses);
            else pending.add(new AddressListReplyAction(this, addresses));
        } else if (view != null) {
            view.setDuration(result.code);
        }
    }
}
