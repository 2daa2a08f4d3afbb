/*
 * Keeps a form screen in step with brand loading, address lookup and the cars manager's favourites
 * and my-ads counters. The private constructor subscribes to both counters and to the forms
 * notifier. update logs each notice, then branches on the observable's type to show brands, an
 * address, loading or error output. While no view is bound, some of that output is queued.
 * bindView replays the queue in arrival order, then picks one waiting state from the work still
 * running.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.content.SharedPreferences;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.app.location.AddressCache;
import ru.weltelor.android.auto.app.location.AddressLocator;
import ru.weltelor.android.auto.app.my.MyFavoritesLoader;
import ru.weltelor.android.auto.app.my.MyPromoLoader;
import ru.weltelor.android.auto.model.forms.BrandRequest;
import ru.weltelor.android.auto.model.forms.ChangeNotifier;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.location.library.address.AddressResultEvent;
import ru.weltelor.android.utils.library.TimeUtils;
import ru.weltelor.android.utils.library.versioning.Timestamped;
import ru.weltelor.android.utils.library.versioning.Versioned;

public final class FormControllerPresenter implements Observer, Presenter {

    public FormControllerView view;

    /**
     * FIFO of FormControllerViewAction objects built while detached; entries accumulate with no
     * limit or deduplication until bindView drains them.
     */
    public Queue pendingActions = new LinkedList();

    /**
     * Package-private route to the private constructor for FormControllerPresenterFactory; the
     * byte argument is ignored.
     */
    FormControllerPresenter(byte unused) {
        this();
    }

    @Override
    public final void attachView(View2 view) {
        bindView((FormControllerView) view);
    }

    private static PresenterFactory factory;

    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new FormControllerPresenterFactory();
        }

        return factory;
    }

    private FormControllerPresenter() {
        App.getCarsManager().favoritesCount.observable.addObserver(this);
        App.getCarsManager().myAdsCount.observable.addObserver(this);
        App.getFormsManager().getNotifier().addObserver(this);
    }

    @Override
    public final void onDestroy() {
        App.getCarsManager().favoritesCount.observable.deleteObserver(this);
        App.getCarsManager().myAdsCount.observable.deleteObserver(this);
        App.getFormsManager().getNotifier().deleteObserver(this);
        App.getLocationManager().addressSearch.results.deleteObserver(this);
        clearState();
        pendingActions.clear();
    }

    /**
     * Queued actions are replayed before the waiting state is chosen, so that state is shown after
     * the replayed output rather than being overwritten by it.
     */
    public final void bindView(FormControllerView view) {
        this.view = view;

        while (!pendingActions.isEmpty()) {
            FormControllerViewAction action = (FormControllerViewAction) pendingActions.poll();
            action.apply(view);
        }

        // Checked in priority order: form loading or an address search gives the empty state, else
        // a running my-ads task gives city choice, else a running favourites task gives region
        // choice. With none of these running, no state call is made.
        if (App.getFormsManager().isLoading("FormControllerPresenter")
                || App.getLocationManager().isSearching()) {
            view.showEmptyState();
        } else if (App.getCarsManager().myAdsCount.hasRunningTask()) {
            view.showCityChoice();
        } else if (App.getCarsManager().favoritesCount.hasRunningTask()) {
            view.showRegionChoice();
        }
    }

    @Override
    public final void detachView() {
        view = null;
    }

    /**
     * Cancels both counter tasks, clears the forms manager under this presenter's label and stops
     * any address search. It is static, so it needs no instance.
     */
    public static void clearState() {
        App.getCarsManager().myAdsCount.cancelAll();
        App.getCarsManager().favoritesCount.cancelAll();
        App.getFormsManager().clear("FormControllerPresenter");
        App.getLocationManager().cancelSearch();
    }

    @Override
    public final void update(Observable o, Object arg) {
        // The logging overload follows the notice's type: ResultObservable sources first, then
        // Timestamped arguments, and any other argument is cast to Versioned.
        if (o instanceof ResultObservable) {
            ErrorLogger.logCallError("FormControllerPresenter", (ResultObservable) o);
        } else if (arg instanceof Timestamped) {
            ErrorLogger.logLoadError("FormControllerPresenter", o, (Timestamped) arg);
        } else {
            ErrorLogger.logLoadError("FormControllerPresenter", o, (Versioned) arg);
        }

        if (o instanceof ru.weltelor.android.location.library.address.ResultObservable) {
            AddressResultEvent resultEvent = (AddressResultEvent) arg;
            // Removes this presenter from the address search results, so later results from that
            // observable no longer reach update.
            App.getLocationManager().addressSearch.results.deleteObserver(this);

            Address address;
            // A zero code with a non-null result counts as success. The address is then written to
            // the cache's preferences as follows: a version key when the stored version is not
            // current, then the id and the JSON value, with a last-update date; apply commits the
            // editor.
            if (resultEvent.code == 0 && resultEvent.result != null) {
                address = new Address(resultEvent.result);
                AddressCache cache = App.getLocationManager().callback;
                boolean writeVersion = !cache.isVersionCurrent();
                SharedPreferences.Editor editor = cache.getPrefs().edit();
                if (writeVersion) {
                    editor.putInt("v", cache.version);
                }
                editor.putString("Code", address.id);
                try {
                    editor.putString("Value", address.toJson().toString());
                } catch (JSONException e) {
                    // the stored value is left as it was
                }
                cache.getStore().setDate("last_update", "", TimeUtils.now());
                editor.apply();
            } else {
                // On failure this falls back to the cached address, or to a fixed default address
                // when nothing is cached, so the view receives an address either way.
                AddressLocator manager = App.getLocationManager();
                if (manager.callback.getAddress() == null) {
                    address = new Address("00100101n0000010000000");
                    address.name = "Пермь";
                    address.parent.add("Россия стр, Пермский край");
                } else {
                    address = manager.callback.getAddress();
                }
            }

            // The address is shown now, or queued and shown on the next bindView.
            if (view != null) {
                view.showAddress(address);
            } else {
                pendingActions.add(new ShowAddressAction(this, address));
            }
        } else if (o instanceof ChangeNotifier) {
            BrandRequest result = (BrandRequest) arg;
            // Notices carrying any other label are ignored here.
            if (result.label.equals("FormControllerPresenter")) {
                // Finished results are queued when no view is bound. Unfinished ones show the
                // fallback brands only to an attached view and are dropped otherwise.
                if (result.isFinished()) {
                    if (view != null) {
                        view.showBrands(result.brands);
                    } else {
                        pendingActions.add(new ShowBrandsAction(this, result));
                    }
                } else if (view != null) {
                    view.showBrands(result.fallbackBrands);
                }
            }
        } else if (o instanceof MyFavoritesLoader) {
            MyFavoritesLoader favoritesResult = (MyFavoritesLoader) o;
            RequestResult result = favoritesResult.state;

            // A zero timestamp shows loading, queued if detached. Any other state shows its error
            // message only to an attached view, so such errors are lost while detached.
            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showLoading();
                } else {
                    pendingActions.add(new ShowLoadingAction(this));
                }
            } else if (view != null) {
                view.showError(result.errorMessage);
            }
        } else if (o instanceof MyPromoLoader) {
            MyPromoLoader promoResult = (MyPromoLoader) o;
            RequestResult result = promoResult.state;

            // Same split as the favourites loader, but a zero timestamp hides loading and any
            // other value shows the message as a notice.
            if (result.timestamp == 0L) {
                if (view != null) {
                    view.hideLoading();
                } else {
                    pendingActions.add(new HideLoadingAction(this));
                }
            } else if (view != null) {
                view.showNotice(result.errorMessage);
            }
        }
    }
}
