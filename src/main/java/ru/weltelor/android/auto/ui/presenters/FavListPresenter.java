/*
 * Drives the favourites list screen by observing six app-wide observables and turning each
 * finished request into a FavListView call. Success results that arrive with no view attached are
 * queued as FavListAction objects and replayed by attachView, while error results reach only an
 * attached view. The static helpers read or cancel tasks on the shared cars and queries managers.
 * onDestroy both unregisters the observers and calls refresh.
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
import ru.weltelor.android.auto.app.my.MyPhotosLoader;
import ru.weltelor.android.auto.app.queries.ListLoader;
import ru.weltelor.android.auto.app.queries.RecordLoader;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.IdsParam;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.utils.library.versioning.Timestamped;

/**
 * Пресентер для управления списком избранного
 */
public final class FavListPresenter implements Observer, Presenter {
    /**
     * Created on the first getFactory call and returned by every later call.
     */
    private static PresenterFactory factory;
    /**
     * FavListAction objects queued while view is null, drained in arrival order by attachView.
     */
    private Queue pendingActions;

    public FavListView view;
    /**
     * Passed to showPageLoading when a view attaches during a sync.
     */
    public long itemId;

    /**
     * Public, unlike the other presenters' constructors, so it can also be built without the
     * factory. The six observables registered here are removed one for one in onDestroy.
     */
    public FavListPresenter() {
        pendingActions = new LinkedList();

        App.getCarsManager().favoriteRemark.observable.addObserver(this);
        App.getCarsManager().favoriteIdList.observable.addObserver(this);
        App.getCarsManager().favoriteCheck.observable.addObserver(this);
        App.getCarsManager().editAdvertRubric.observable.addObserver(this);
        App.getQueriesManager().detailsSender.observable.addObserver(this);
        App.getQueriesManager().queriesCache.observable.addObserver(this);
    }

    @Override
    public final void attachView(final View2 view) {
        this.view = (FavListView) view;
        while (!pendingActions.isEmpty()) {
            ((FavListAction) pendingActions.poll()).apply(this.view);
        }
        // Runs after the queue is drained, so replayed results reach the view before the loading
        // state for itemId is shown.
        if (isSyncing()) {
            this.view.showPageLoading(itemId);
        }
    }

    public final static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new FavListPresenterFactory();
        }
        return factory;
    }

    @Override
    public final void onDestroy() {
        App.getCarsManager().favoriteRemark.observable.deleteObserver(this);
        App.getCarsManager().favoriteIdList.observable.deleteObserver(this);
        App.getCarsManager().favoriteCheck.observable.deleteObserver(this);
        App.getCarsManager().editAdvertRubric.observable.deleteObserver(this);
        App.getQueriesManager().detailsSender.observable.deleteObserver(this);
        App.getQueriesManager().queriesCache.observable.deleteObserver(this);

        // Calling refresh here means detailsSender tasks are cancelled whenever this presenter is
        // destroyed.
        refresh();
    }

    @Override
    public final void detachView() {
        view = null;
    }

    /**
     * True while detailsSender has a running task; reads shared manager state only, so no
     * presenter instance is needed.
     */
    public final static boolean hasFavorites() {
        return App.getQueriesManager().detailsSender.hasRunningTask();
    }

    /**
     * Запущена ли синхронизация
     */
    public final static boolean isSyncing() {
        // Reads the running-task flag of editAdvertRubric; attachView uses it to decide whether to
        // show page loading.
        return App.getCarsManager().editAdvertRubric.hasRunningTask();
    }

    /**
     * Сброс состояния загрузки последних условий
     */
    public final static void refresh() {
        App.getCarsManager().editAdvertRubric.hasRunningTask();
        // cancelAll on detailsSender performs the reset that onDestroy relies on.
        App.getQueriesManager().detailsSender.cancelAll();
    }

    @Override
    public final void update(final Observable observable, final Object data) {
        // Every observable is cast to ResultObservable for logging before dispatch, so each
        // registered source must be one or the cast throws ClassCastException.
        ErrorLogger.logCallError("FavListPresenter", (ResultObservable) observable);

        // ListLoader and MyPhotosLoader follow one pattern: data is shown or queued on a timestamp
        // of 0, and any other value goes to setDuration only with a view attached.
        if (observable instanceof ListLoader) {
            final RequestResult event = ((ListLoader) observable).state;
            if (event.timestamp == 0L) {
                if (view != null) {
                    view.showQueryDetails(((QueryDetails) event.data));
                } else {
                    pendingActions.add(new ShowQueryDetailsAction(this, event));
                }
            } else {
                if (view != null) {
                    view.setDuration(event.timestamp);
                }
            }
        } else if (observable instanceof MyPhotosLoader) {
            final RequestResult event = ((MyPhotosLoader) observable).state;
            if (event.timestamp == 0L) {
                if (view != null) {
                    view.showPage((SearchResult) event.data);
                } else {
                    pendingActions.add(new ShowFavoriteItemAction(this, event));
                }
            } else {
                if (view != null) {
                    view.setDuration(event.timestamp);
                }
            }
        } else if (observable instanceof RecordLoader) {
            final Timestamped event = ((RecordLoader) observable).state;
            // A timestamp of 0 reports the query saved, and any other value is shown as the save
            // error. Neither is queued.
            if (event.timestamp == 0L) {
                if (view != null) {
                    view.showQuerySaved();
                }
            } else {
                if (view != null) {
                    view.showQuerySaveError(event.timestamp);
                }
            }
        } else if (observable instanceof MyHistoryLoader) {
            final RequestResult event = ((MyHistoryLoader) observable).state;
            // Only a successful single-id event is handled: ids [42] shows 42 as added, while an
            // empty list or two ids does nothing, which also keeps get(0) in range for the queued
            // action.
            if (event.timestamp == 0L && ((IdsParam) event.param).ids.size() == 1) {
                if (view != null) {
                    view.showFavoriteAdded((Long) ((IdsParam) event.param).ids.get(0));
                } else {
                    pendingActions.add(new ShowFavoriteIdAction(this, event));
                }
            }
        } else if (observable instanceof FavoritesCountTask) {
            final RequestResult event = ((FavoritesCountTask) observable).state;
            // On success the whole id list goes to showRemoved; on failure code and message go to
            // showRemoveError without queueing.
            if (event.timestamp == 0L) {
                if (view != null) {
                    view.showRemoved(((IdsParam) event.param).ids);
                } else {
                    pendingActions.add(new ShowFavoriteIdsAction(this, event));
                }
            } else {
                if (view != null) {
                    view.showRemoveError(event.timestamp, event.errorMessage);
                }
            }
        } else if (observable instanceof FavoriteCheckTask) {
            final RequestResult event = ((FavoriteCheckTask) observable).state;
            // Failed FavoriteCheckTask events are not handled in this branch.
            if (event.timestamp == 0L) {
                if (view != null) {
                    view.showFavoriteDetails(((FavoriteRemark) event.param));
                } else {
                    pendingActions.add(new ShowFavoriteDetailsAction(this, event));
                }
            }
        }
    }
}
