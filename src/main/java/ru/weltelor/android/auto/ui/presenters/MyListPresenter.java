/*
 * Observes nine senders across the cars, user and queries managers and turns their results into
 * MyListView calls. update logs any call error, picks a branch by the observable's concrete type,
 * and treats a zero timestamp as success. Most successes are queued as MyListAction objects when
 * no view is attached; failures are never queued. attachView replays that queue first and then
 * shows loading or progress for requests still running. onDestroy unregisters from all nine
 * senders and cancels three of them through resetCounters.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.search.AdvertisementLoader;
import ru.weltelor.android.auto.app.my.MyAdsLoader;
import ru.weltelor.android.auto.app.my.MyDealsLoader;
import ru.weltelor.android.auto.app.my.MyDraftsLoader;
import ru.weltelor.android.auto.app.my.MyMessagesLoader;
import ru.weltelor.android.auto.app.my.RubricsTask;
import ru.weltelor.android.auto.app.my.VoidTask;
import ru.weltelor.android.auto.app.queries.ListLoader;
import ru.weltelor.android.auto.app.queries.RecordLoader;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.IdList;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.utils.library.versioning.Timestamped;

public final class MyListPresenter implements Presenter, Observer {
    public MyListView view;
    // Results that arrived while no view was attached, replayed on attach
    private Queue pendingActions = new LinkedList();
    /**
     * The page number passed to showPageLoading on attach while a load is running. Nothing in this
     * class assigns it, so the code that starts the load must set it.
     */
    public long loadingPage;

    /**
     * Registration happens at construction, so results can arrive and be queued before any view
     * attaches. Each addObserver here has a matching deleteObserver in onDestroy.
     */
    MyListPresenter() {
        App.getCarsManager().myRubrics.observable.addObserver(this);
        App.getCarsManager().favoriteRemove.observable.addObserver(this);
        App.getCarsManager().addAdvert.observable.addObserver(this);
        App.getCarsManager().favoriteAdd.observable.addObserver(this);
        App.getCarsManager().favoritesSnapshot.observable.addObserver(this);
        App.getUserManager().adCache.observable.addObserver(this);
        App.getCarsManager().editAdvert.observable.addObserver(this);
        App.getQueriesManager().queriesCache.observable.addObserver(this);
        App.getQueriesManager().detailsSender.observable.addObserver(this);
    }

    private static PresenterFactory factory;

    /**
     * Creates one MyListPresenterFactory on the first call and returns that same instance on every
     * later call.
     */
    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new MyListPresenterFactory();
        }

        return factory;
    }

    @Override
    public void attachView(View2 viewInterface) {
        view = (MyListView) viewInterface;

        // Replay runs before the running-request check, so queued results reach the view in
        // arrival order before its loading or progress state is set.
        while (!pendingActions.isEmpty()) {
            ((MyListAction) pendingActions.poll()).apply(view);
        }

        // A running listRequest takes priority: loadingPage shows as loading, and the other
        // running requests are then not checked.
        if (isLoading()) {
            view.showPageLoading(loadingPage);
        } else if (App.getCarsManager().favoritesSnapshot.hasRunningTask() ||
                App.getCarsManager().favoriteAdd.hasRunningTask() ||
                App.getCarsManager().addAdvert.hasRunningTask() ||
                App.getCarsManager().favoriteRemove.hasRunningTask() ||
                App.getCarsManager().myRubrics.hasRunningTask()) {
            view.showActionProgress();
        }
    }

    @Override
    public void onDestroy() {
        App.getCarsManager().myRubrics.observable.deleteObserver(this);
        App.getCarsManager().favoriteRemove.observable.deleteObserver(this);
        App.getCarsManager().addAdvert.observable.deleteObserver(this);
        App.getCarsManager().favoriteAdd.observable.deleteObserver(this);
        App.getCarsManager().favoritesSnapshot.observable.deleteObserver(this);
        App.getUserManager().adCache.observable.deleteObserver(this);
        App.getCarsManager().editAdvert.observable.deleteObserver(this);

        App.getQueriesManager().queriesCache.observable.deleteObserver(this);
        App.getQueriesManager().detailsSender.observable.deleteObserver(this);

        // Cancelling comes after every deleteObserver call, so notifications caused by the cancels
        // no longer reach this presenter.
        resetCounters();
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Reports whether the shared query details request is running. It is static so callers can
     * check it without a presenter instance.
     */
    public static boolean isQueryDetailsLoading() {
        return App.getQueriesManager().detailsSender.hasRunningTask();
    }

    /**
     * Checks editAdvert alone. attachView uses it to decide whether loadingPage is shown as
     * loading.
     */
    public static boolean isLoading() {
        return App.getCarsManager().editAdvert.hasRunningTask();
    }

    /**
     * Cancels only the query details, status and list senders. The prolong, hide, show and remove
     * senders keep running.
     */
    public static void resetCounters() {
        App.getQueriesManager().detailsSender.cancelAll();
        App.getCarsManager().favoritesSnapshot.cancelAll();
        App.getCarsManager().editAdvert.cancelAll();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast runs before any branch, so an observable of any other type throws here instead
        // of being ignored.
        ErrorLogger.logCallError("MyListPresenter", (ResultObservable) observable);

        // The checks run in order and only the first match runs, so an observable that matches
        // more than one type is handled by the earliest branch.
        if (observable instanceof ListLoader) {
            RequestResult result = ((ListLoader) observable).state;

            // A zero timestamp means success and is queued as a QueryDetailsLoadAction while
            // detached. Any other value goes to setDuration, and it is dropped when no view is
            // attached.
            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showQueryDetails((QueryDetails) result.data);
                } else {
                    pendingActions.add(new QueryDetailsLoadAction(this, result));
                }
            } else if (view != null) {
                view.setDuration(result.timestamp);
            }

        } else if (observable instanceof MyDealsLoader) {
            RequestResult result = ((MyDealsLoader) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showPage((SearchResult) result.data);
                } else {
                    pendingActions.add(new ItemLoadAction(this, result));
                }
            } else if (view != null) {
                view.setDuration(result.timestamp);
            }

        } else if (observable instanceof RubricsTask) {
            RequestResult result = ((RubricsTask) observable).state;

            // In this branch and the next two, a failure passes both its timestamp and its
            // errorMessage to showActionError, and it is dropped while detached.
            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showRefresh();
                } else {
                    pendingActions.add(new RefreshAction(this, result));
                }
            } else if (view != null) {
                view.showActionError(result.timestamp, result.errorMessage);
            }

        } else if (observable instanceof MyMessagesLoader) {
            RequestResult result = ((MyMessagesLoader) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    // Reads the items from result.param, not result.data. The loader must have
                    // stored an IdList there.
                    view.removeItems(((IdList) result.param).ids);
                } else {
                    pendingActions.add(new ListRemoveAction(this, result));
                }
            } else if (view != null) {
                view.showActionError(result.timestamp, result.errorMessage);
            }

        } else if (observable instanceof VoidTask) {
            RequestResult result = ((VoidTask) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showAdvertisements(((IdList) result.param).ids);
                } else {
                    pendingActions.add(new ListLoadAction(this, result));
                }
            } else if (view != null) {
                view.showActionError(result.timestamp, result.errorMessage);
            }

        } else if (observable instanceof MyAdsLoader) {
            RequestResult result = ((MyAdsLoader) observable).state;

            // The success path hides ids instead of removing them. Like the branches above, it
            // reads result.param as an IdList.
            if (result.timestamp == 0L) {
                if (view != null) {
                    view.hideItems(((IdList) result.param).ids);
                } else {
                    pendingActions.add(new ListHideAction(this, result));
                }
            } else if (view != null) {
                view.showActionError(result.timestamp, result.errorMessage);
            }

        } else if (observable instanceof RecordLoader) {
            // RecordLoader state is read as Timestamped, not as RequestResult, and neither outcome
            // is queued, so a save that finishes while detached is never shown.
            Timestamped timestamped = ((RecordLoader) observable).state;

            if (timestamped.timestamp == 0L) {
                if (view != null) {
                    view.showQuerySaved();
                }
            } else if (view != null) {
                view.showQuerySaveError(timestamped.timestamp);
            }

        } else if (observable instanceof MyDraftsLoader) {
            RequestResult result = ((MyDraftsLoader) observable).state;

            // Failure calls showStatusError with the timestamp only, whereas the action branches
            // also pass errorMessage.
            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showStatus((MyStatus) result.data);
                } else {
                    pendingActions.add(new MyStatusAction(this, result));
                }
            } else if (view != null) {
                view.showStatusError(result.timestamp);
            }

        } else if (observable instanceof AdvertisementLoader) {
            RequestResult result = ((AdvertisementLoader) observable).state;

            // There is no branch for a non-zero timestamp, so a failed advertisement load reaches
            // the view in no form.
            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showAdvertisement((Advertisement) result.data);
                } else {
                    pendingActions.add(new AdvertisementAction(this, result));
                }
            }

        }
    }
}
