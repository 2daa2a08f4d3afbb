/*
 * Turns completion notices from the cars manager's favourite-remark and favourite-id-list
 * observables into view refreshes. The private constructor subscribes to both, and onDestroy
 * unsubscribes from both. update refreshes an attached view, or records one pending refresh that
 * attachView replays and then clears.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.sync.ErrorLogger;

/**
 * Refreshes the view after favourites were added or removed successfully.
 */
public final class FavRubricsPresenter implements Observer, Presenter {

    private FavRubricsView view;
    /**
     * Holds at most one deferred action, so several completions while detached yield a single
     * refresh on attach.
     */
    private PendingViewAction pendingAction;

    /**
     * Package-private route to the private constructor, used by FavRubricsPresenterFactory; the
     * byte argument is ignored.
     */
    FavRubricsPresenter(byte unused) {
        this();
    }

    @Override
    public final void attachView(View2 view) {
        this.view = (FavRubricsView) view;
        if (pendingAction != null) {
            pendingAction.apply(this.view);
            pendingAction = null;
        }
    }

    private static PresenterFactory factory;

    /**
     * Builds the shared factory on the first call and returns that same instance afterwards.
     */
    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new FavRubricsPresenterFactory();
        }

        return factory;
    }

    private FavRubricsPresenter() {
        App.getCarsManager().favoriteRemark.observable.addObserver(this);
        App.getCarsManager().favoriteIdList.observable.addObserver(this);
    }

    @Override
    public final void onDestroy() {
        App.getCarsManager().favoriteRemark.observable.deleteObserver(this);
        App.getCarsManager().favoriteIdList.observable.deleteObserver(this);
    }

    @Override
    public final void detachView() {
        view = null;
    }

    @Override
    public final void update(Observable o, Object arg) {
        ResultObservable observable = (ResultObservable) o;
        ErrorLogger.logCallError("FavRubricsPresenter", observable);

        // Only a zero timestamp in the observable's state triggers a refresh; other values are
        // logged above and otherwise ignored.
        if (observable != null && observable.state.timestamp == 0L) {
            if (view != null) {
                view.refresh();
            } else {
                pendingAction = new FavRubricsReadyAction(this);
            }
        }
    }
}
