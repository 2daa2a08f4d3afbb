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
import ru.weltelor.android.auto.model.objects.ItemsData;
import ru.weltelor.android.auto.model.objects.ListData;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.utils.library.versioning.Timestamped;

/**
 * Presenter for the "my list" screen. It observes nine request observables and forwards their
 * results to MyListView. Successful results that arrive while no view is attached are queued as
 * MyListAction objects.
 */
public final class MyListPresenter implements Presenter, Observer {
    /**
     * Null between detachView and the next attachView. Every update branch checks it before
     * touching the view.
     */
    public MyListView view;
    // Results that arrived while no view was attached, replayed on attach
    private Queue pendingActions = new LinkedList();
    public long categoryId;

    MyListPresenter() {
        // The nine registrations here must match the nine removals in onDestroy. Any observable
        // left registered keeps calling update on a destroyed presenter.
        App.getCarsManager().refreshRequest.observable.addObserver(this);
        App.getCarsManager().hideRequest.observable.addObserver(this);
        App.getCarsManager().showRequest.observable.addObserver(this);
        App.getCarsManager().removeRequest.observable.addObserver(this);
        App.getCarsManager().statusRequest.observable.addObserver(this);
        App.getUserManager().advertisementRequest.observable.addObserver(this);
        App.getCarsManager().listRequest.observable.addObserver(this);
        App.getQueriesManager().detailsRequest.observable.addObserver(this);
        App.getQueriesManager().recordRequest.observable.addObserver(this);
    }

    private static PresenterFactory factory;

    /**
     * Lazily creates one shared factory and returns the same instance on later calls.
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

        // Replays queued results in arrival order (FIFO) before the status check below. The view
        // therefore sees stored data first, then any in-progress state.
        while (!pendingActions.isEmpty()) {
            ((MyListAction) pendingActions.poll()).apply(view);
        }

        // A running listRequest takes priority. The item for categoryId is removed, and the other
        // running requests are then not checked.
        if (isStatusActive()) {
            view.removeItem(categoryId);
        } else if (App.getCarsManager().statusRequest.isRunning() ||
                App.getCarsManager().removeRequest.isRunning() ||
                App.getCarsManager().showRequest.isRunning() ||
                App.getCarsManager().hideRequest.isRunning() ||
                App.getCarsManager().refreshRequest.isRunning()) {
            // Reached only when listRequest is idle but at least one of the five item requests is
            // still running.
            view.showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        // Must mirror the constructor's registrations one for one.
        App.getCarsManager().refreshRequest.observable.deleteObserver(this);
        App.getCarsManager().hideRequest.observable.deleteObserver(this);
        App.getCarsManager().showRequest.observable.deleteObserver(this);
        App.getCarsManager().removeRequest.observable.deleteObserver(this);
        App.getCarsManager().statusRequest.observable.deleteObserver(this);
        App.getUserManager().advertisementRequest.observable.deleteObserver(this);
        App.getCarsManager().listRequest.observable.deleteObserver(this);

        App.getQueriesManager().detailsRequest.observable.deleteObserver(this);
        App.getQueriesManager().recordRequest.observable.deleteObserver(this);

        // Static reset of the shared requests, so it also affects any other presenter watching
        // them.
        resetCounters();
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Reports the shared recordRequest state. It is static so callers can check it without a
     * presenter instance.
     */
    public static boolean isSearchActive() {
        return App.getQueriesManager().recordRequest.isRunning();
    }

    public static boolean isStatusActive() {
        return App.getCarsManager().listRequest.isRunning();
    }

    /**
     * Resets only recordRequest, statusRequest and listRequest. The refresh, hide, show and remove
     * requests keep their state.
     */
    public static void resetCounters() {
        App.getQueriesManager().recordRequest.reset();
        App.getCarsManager().statusRequest.reset();
        App.getCarsManager().listRequest.reset();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Casts before any instanceof check, so every observed observable must be a
        // ResultObservable or this line throws ClassCastException.
        ErrorLogger.logCallError("MyListPresenter", (ResultObservable) observable);

        if (observable instanceof ListLoader) {
            RequestResult result = ((ListLoader) observable).state;

            // In every branch, a zero timestamp marks a finished result whose data is passed on. A
            // nonzero timestamp is forwarded to the view as-is and is never queued, so it is
            // dropped while no view is attached.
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
                    view.showItem((ListData) result.data);
                } else {
                    pendingActions.add(new ItemLoadAction(this, result));
                }
            } else if (view != null) {
                view.setDuration(result.timestamp);
            }

        } else if (observable instanceof RubricsTask) {
            RequestResult result = ((RubricsTask) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showRefresh();
                } else {
                    pendingActions.add(new RefreshAction(this, result));
                }
            } else if (view != null) {
                view.showMessage(result.timestamp, result.errorMessage);
            }

        } else if (observable instanceof MyMessagesLoader) {
            RequestResult result = ((MyMessagesLoader) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    // Reads the items from result.param, not result.data. The loader must have
                    // stored an ItemsData there.
                    view.removeItems(((ItemsData) result.param).items);
                } else {
                    pendingActions.add(new ListRemoveAction(this, result));
                }
            } else if (view != null) {
                view.showMessage(result.timestamp, result.errorMessage);
            }

        } else if (observable instanceof VoidTask) {
            RequestResult result = ((VoidTask) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showAdvertisements(((ItemsData) result.param).items);
                } else {
                    pendingActions.add(new ListLoadAction(this, result));
                }
            } else if (view != null) {
                view.showMessage(result.timestamp, result.errorMessage);
            }

        } else if (observable instanceof MyAdsLoader) {
            RequestResult result = ((MyAdsLoader) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    view.hideItems(((ItemsData) result.param).items);
                } else {
                    pendingActions.add(new ListHideAction(this, result));
                }
            } else if (view != null) {
                view.showMessage(result.timestamp, result.errorMessage);
            }

        } else if (observable instanceof RecordLoader) {
            // This branch queues nothing. With no view attached, both a zero and a nonzero
            // timestamp are discarded.
            Timestamped timestamped = ((RecordLoader) observable).state;

            if (timestamped.timestamp == 0L) {
                if (view != null) {
                    view.showLoading();
                }
            } else if (view != null) {
                view.showCount(timestamped.timestamp);
            }

        } else if (observable instanceof MyDraftsLoader) {
            RequestResult result = ((MyDraftsLoader) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showStatus((MyStatus) result.data);
                } else {
                    pendingActions.add(new MyStatusAction(this, result));
                }
            } else if (view != null) {
                view.updateCount(result.timestamp);
            }

        } else if (observable instanceof AdvertisementLoader) {
            RequestResult result = ((AdvertisementLoader) observable).state;

            // A nonzero timestamp is ignored here even when a view is attached.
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
