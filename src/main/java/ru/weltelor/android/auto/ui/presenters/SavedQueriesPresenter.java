/*
 * Observes four query-manager senders plus an ApiRequests stream of FlagHolder events, and
 * dismisses a CountdownView when a request succeeds. For a ResultLoader, a zero timestamp
 * dismisses the view and any other value is shown through showTime. Any other observable dismisses
 * the view only on a zero timestamp. While detached, only the latest success is kept, as a single
 * pending action that attachView replays and clears. The static methods start work on the shared
 * repository without a presenter instance.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.request.ApiRequests;
import ru.weltelor.android.auto.api.auto.request.FlagHolder;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.queries.CacheQueriesTask;
import ru.weltelor.android.auto.app.queries.DeleteQueriesTask;
import ru.weltelor.android.auto.app.queries.QueryRepository;
import ru.weltelor.android.auto.app.queries.ResultLoader;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.utils.library.versioning.Timestamped;
import rx.Subscription;

public final class SavedQueriesPresenter implements Presenter, Observer {
    CountdownView view;
    private PresenterAction pendingAction;
    /**
     * Kept so that onDestroy can unsubscribe the StatusSubscriber created in the constructor.
     */
    private Subscription subscription;

    SavedQueriesPresenter() {
        App.getQueriesManager().queryCountCache.observable.addObserver(this);
        App.getQueriesManager().newSender.observable.addObserver(this);
        App.getQueriesManager().queriesCache.observable.addObserver(this);
        App.getQueriesManager().cleanupSender.observable.addObserver(this);
        subscription = ApiRequests.getInstance().observeOfType(
                FlagHolder.class,
                new StatusSubscriber(this));
    }

    private static PresenterFactory factory;

    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new ActivePresenterFactory();
        }

        return factory;
    }

    /**
     * Queues a DeleteQueriesTask built from the given list on queryCountCache. The outcome reaches
     * observers, this presenter included, through that sender's observable.
     */
    public static void saveQueries(List expiredQueries) {
        QueryRepository repository = App.getQueriesManager();
        repository.queryCountCache.sendRequest(new DeleteQueriesTask(repository, expiredQueries));
    }

    /**
     * Queues a CacheQueriesTask on cleanupSender. Its result comes back through update, since this
     * presenter observes that sender.
     */
    public static void deleteQueries(List queryIds) {
        QueryRepository repository = App.getQueriesManager();
        repository.cleanupSender.sendRequest(new CacheQueriesTask(repository, queryIds));
    }

    @Override
    public void attachView(View2 viewInterface) {
        view = (CountdownView) viewInterface;

        if (pendingAction != null) {
            pendingAction.apply(view);
            pendingAction = null;
        }
    }

    @Override
    public void onDestroy() {
        App.getQueriesManager().queryCountCache.observable.deleteObserver(this);
        App.getQueriesManager().newSender.observable.deleteObserver(this);
        App.getQueriesManager().queriesCache.observable.deleteObserver(this);
        App.getQueriesManager().cleanupSender.observable.deleteObserver(this);
        // Without this call, the subscription made in the constructor stays open after the
        // presenter is destroyed.
        subscription.unsubscribe();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void update(Observable observable, Object d) {
        // The cast runs before the type checks, so an observable of any other type throws here.
        ErrorLogger.logCallError("SavedQueriesPresenter", (ResultObservable) observable);

        if (observable instanceof ResultLoader) {
            Timestamped timestamped = ((ResultLoader) observable).state;

            if (timestamped.timestamp == 0L) {
                if (view != null) {
                    view.dismiss();
                } else {
                    // Only one action is kept. A later success while detached replaces this one,
                    // so only the last outcome is replayed.
                    pendingAction = new StopRequestAction(this);
                }
            } else if (view != null) {
                view.showTime(timestamped.timestamp);
            }

        } else if (observable != null && ((ResultObservable) observable).state.timestamp == 0L) {
            if (view != null) {
                view.dismiss();
            } else {
                pendingAction = new StopRequestAltAction(this);
            }
        }
    }

}
