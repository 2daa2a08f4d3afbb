/*
 * Drives the search form from the details sender and from an address lookup. Each update is logged
 * first, and then the source's class picks the branch. A zero timestamp or code sends data to the
 * view, or into a queue that attachView replays in order. Non-zero values reach the view only
 * while one is attached. onDestroy removes both observers and cancels both details requests and
 * the location search.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.queries.ListLoader;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.location.library.tasks.address.AddressLoader;
import ru.weltelor.android.location.library.address.AddressResultEvent;
import ru.weltelor.android.utils.library.versioning.Versioned;

public final class SearchFormPresenter implements Observer, Presenter<SearchFormView> {
    private static PresenterFactory<SearchFormPresenter, SearchFormView> factory;
    // actions queued while no view is attached
    private Queue<SearchFormAction> pending = new LinkedList<>();
    public SearchFormView view;

    /**
     * Delegates to the typed overload, which also replays the queue.
     */
    @Override public void attachView(View2 view) {
        attachView((SearchFormView) view);
    }

    public static PresenterFactory<SearchFormPresenter, SearchFormView> getFactory() {
        if (factory == null) factory = new SearchFormPresenterFactory();
        return factory;
    }

    public SearchFormPresenter() {
        App.getQueriesManager().detailsSender.observable.addObserver(this);
    }

    @Override public void onDestroy() {
        App.getQueriesManager().detailsSender.observable.deleteObserver(this);
        App.getLocationManager().addressSearch.results.deleteObserver(this);
        App.getQueriesManager().detailsSender.cancelAll();
        App.getLocationManager().cancelSearch();
    }

    public void attachView(SearchFormView view) {
        this.view = view;
        while (!pending.isEmpty()) pending.poll().apply(this.view);
    }

    @Override public void detachView() {
        view = null;
    }

    @Override public void update(Observable source, final Object data) {
        // ResultObservable sources are logged as call errors. Any other source is logged as a load
        // error, which casts data to Versioned.
        if (source instanceof ResultObservable) {
            ErrorLogger.logCallError("SearchFormPresenter", (ResultObservable) source);
        } else {
            ErrorLogger.logLoadError("SearchFormPresenter", source, (Versioned) data);
        }
        if (source instanceof ListLoader) {
            RequestResult result = ((ListLoader) source).state;
            if (result.timestamp == 0L) {
                if (view != null) view.showDetails((QueryDetails) result.data);
                else pending.add(new QueryDetailsAction(this, result));
            }
             else {
                if (view != null) view.setDuration(result.timestamp);
            }
        }
        else if (source instanceof AddressLoader) {
            AddressResultEvent result = (AddressResultEvent) data;
            // Unregisters before handling, so later address events reach this presenter only after
            // it is registered again.
            App.getLocationManager().addressSearch.results.deleteObserver(this);
            if (result.code == 0) {
                // A null result becomes an empty string, so the view receives non-null text.
                String address = result.result != null ? result.result.getText() : "";
                if (view != null) view.showSearchText(address);
                else pending.add(new TextAction(this, address));
            }
            else {
                // A non-zero code goes to showCount rather than setDuration, and is dropped when
                // no view is attached.
                if (view != null) view.showCount(result.code);
            }
        }
    }
}
