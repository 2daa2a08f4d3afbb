/*
 * Feeds the search results screen from six observables registered in the constructor, plus an Rx
 * subscription for the search itself. update logs each event and then branches on the source's
 * class. Data-bearing successes reach the view or the pending queue. Counters and empty states
 * reach the view only while one is attached. attachView drains the queue before showing the total,
 * and onDestroy unregisters every observer and cancels the search.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.my.FavoriteCheckTask;
import ru.weltelor.android.auto.app.my.FavoritesCountTask;
import ru.weltelor.android.auto.app.my.MyHistoryLoader;
import ru.weltelor.android.auto.app.queries.CleanupLoader;
import ru.weltelor.android.auto.app.queries.ListLoader;
import ru.weltelor.android.auto.app.queries.RecordLoader;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.IdList;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.utils.library.versioning.Timestamped;

import rx.Subscription;

public final class SearchListPresenter implements Observer, Presenter<SearchListView> {
    private static PresenterFactory<SearchListPresenter, SearchListView> factory;
    public SearchListView view;
    /**
     * The value passed to showTotal on attach while the search subscription is live.
     */
    public long pendingId;
    public Subscription subscription;
    // actions queued while no view is attached
    Queue<SearchListAction> pending = new LinkedList<>();

    @Override
    public void attachView(View2 view) {
        this.view = (SearchListView) view;
        // Queued actions run first, in arrival order, so showTotal follows the replayed data.
        while (!pending.isEmpty()) {
            pending.poll().apply(this.view);
        }
        if (isSubscribed()) this.view.showTotal(pendingId);
    }

    public static PresenterFactory<SearchListPresenter, SearchListView> getFactory() {
        if (factory == null) factory = new SearchListPresenterFactory();
        return factory;
    }

    public SearchListPresenter() {
        App.getCarsManager().favoriteRemark.observable.addObserver(this);
        App.getCarsManager().favoriteIdList.observable.addObserver(this);
        App.getCarsManager().favoriteCheck.observable.addObserver(this);
        App.getQueriesManager().queriesCache.observable.addObserver(this);
        App.getQueriesManager().cleanupSender.observable.addObserver(this);
        App.getQueriesManager().detailsSender.observable.addObserver(this);
    }

    @Override
    public void onDestroy() {
        App.getCarsManager().favoriteRemark.observable.deleteObserver(this);
        App.getCarsManager().favoriteIdList.observable.deleteObserver(this);
        App.getCarsManager().favoriteCheck.observable.deleteObserver(this);
        App.getQueriesManager().queriesCache.observable.deleteObserver(this);
        App.getQueriesManager().cleanupSender.observable.deleteObserver(this);
        App.getQueriesManager().detailsSender.observable.deleteObserver(this);
        cancelSearch();
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Static check on the details sender's running task. It ignores this presenter's subscription.
     */
    public static boolean isLoading() {
        return App.getQueriesManager().detailsSender.hasRunningTask();
    }

    public boolean isSubscribed() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    /**
     * Unsubscribing first stops delivery to this presenter. All details requests are then
     * cancelled, even when no subscription exists.
     */
    public void cancelSearch() {
        if (isSubscribed()) subscription.unsubscribe();
        App.getQueriesManager().detailsSender.cancelAll();
    }

    @Override
    public void update(Observable source, final Object data) {
        // Every source is cast to ResultObservable for logging before any branch is chosen.
        ErrorLogger.logCallError("SearchListPresenter", (ResultObservable) source);
        if (source instanceof ListLoader) {
            RequestResult result = ((ListLoader) source).state;
            // A zero timestamp shows or queues the details. Any other value goes to setDuration,
            // and only while a view is attached.
            if (result.timestamp == 0L) {
                if (view != null) view.showDetails((QueryDetails) result.data);
                else pending.add(new QueryDetailsListAction(this, result));
            }
             else {
                if (view != null) view.setDuration(result.timestamp);
            }
        }
        else if (source instanceof RecordLoader) {
            // RecordLoader and CleanupLoader share one rule: zero shows the empty state and any
            // other value is shown as a counter. Neither is queued while detached.
            Timestamped result = ((RecordLoader) source).state;
            if (result.timestamp == 0L) {
                if (view != null) view.showEmpty();
            }
            else {
                if (view != null) view.showCounter(result.timestamp);
            }
        } else if (source instanceof MyHistoryLoader) {
            RequestResult result = ((MyHistoryLoader) source).state;
            // Only a successful result naming exactly one id is shown. For example, an IdList of
            // [42] calls showFavourite(42), while an empty list or two ids are ignored.
            if (result.timestamp == 0L && ((IdList) result.param).ids.size() == 1) {
                if (view != null) view.showFavourite(((Long) ((IdList) result.param).ids.get(0)).longValue());
                else pending.add(new SingleResultAction(this, result));
            }
        } else if (source instanceof FavoritesCountTask) {
            RequestResult result = ((FavoritesCountTask) source).state;
            // Same single-id rule, but the id is removed from favourites instead.
            if (result.timestamp == 0L && ((IdList) result.param).ids.size() == 1) {
                if (view != null) view.removeFavourite((Long) ((IdList) result.param).ids.get(0));
                else pending.add(new SingleResultObjectAction(this, result));
            }
        } else if (source instanceof FavoriteCheckTask) {
            RequestResult result = ((FavoriteCheckTask) source).state;
            if (result.timestamp == 0L) {
                if (view != null) view.showAd((FavoriteRemark) result.param);
                else pending.add(new AdObjectAction(this, result));
            }
        } else if (source instanceof CleanupLoader) {
            Timestamped result = ((CleanupLoader) source).state;
            if (result.timestamp == 0L) {
                if (view != null) view.showEmpty();
            }
            else {
                if (view != null) view.showCounter(result.timestamp);
            }
        }
    }
}
