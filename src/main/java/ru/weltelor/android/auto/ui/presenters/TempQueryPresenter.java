/*
 * Refreshes a query list when the user manager's history executor or query executor reports
 * completion. The private constructor subscribes to both executors' observables, and onDestroy
 * unsubscribes from both. update refreshes an attached view, or keeps a single pending refresh
 * that attachView replays and clears. Two static helpers send work to the user manager without
 * needing an instance.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.search.RemoveQueriesTask;
import ru.weltelor.android.auto.app.search.SearchController;
import ru.weltelor.android.auto.model.objects.TempQuery;

public final class TempQueryPresenter implements Observer, Presenter {

    private TempQueryView view;
    /**
     * Holds at most one deferred action; later notices while detached overwrite it.
     */
    private TempQueryViewAction pendingAction;

    TempQueryPresenter(byte unused) {
        this();
    }

    @Override
    public final void attachView(View2 view) {
        this.view = (TempQueryView) view;
        if (pendingAction != null) {
            pendingAction.apply(this.view);
            pendingAction = null;
        }
    }

    private static PresenterFactory factory;

    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new TempQueryPresenterFactory();
        }

        return factory;
    }

    private TempQueryPresenter() {
        App.getUserManager().historyExecutor.observable.addObserver(this);
        App.getUserManager().queryExecutor.observable.addObserver(this);
    }

    @Override
    public final void onDestroy() {
        App.getUserManager().historyExecutor.observable.deleteObserver(this);
        App.getUserManager().queryExecutor.observable.deleteObserver(this);
    }

    @Override
    public final void detachView() {
        view = null;
    }

    /**
     * Passes the query's rubric, params and description params to the user manager's saveQuery.
     */
    public static void search(TempQuery query) {
        App.getUserManager().saveQuery(query.rubric, query.params, query.descParams);
    }

    /**
     * Submits a RemoveQueriesTask for the given uids to the history executor that this presenter
     * observes.
     */
    public static void saveQueries(List uids) {
        SearchController controller = App.getUserManager();
        controller.historyExecutor.sendRequest(new RemoveQueriesTask(controller, uids));
    }

    @Override
    public final void update(Observable o, Object arg) {
        ResultObservable observable = (ResultObservable) o;
        // Unlike FavRubricsPresenter, this logs no error. A zero timestamp triggers the refresh
        // and any other value is ignored.
        if (observable != null && observable.state.timestamp == 0L) {
            if (view != null) {
                view.refresh();
            } else {
                pendingAction = new TempQueryReadyAction(this);
            }
        }
    }
}
