/*
 * Watches four cars-manager senders and tells a MyRubricsView to show its empty state whenever any
 * of them reports a zero timestamp. Results with a non-zero timestamp are only logged. With no
 * view attached, the success is kept as a single RubricsEmptyAction, which attachView runs once
 * and then clears.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.sync.ErrorLogger;

public final class MyRubricsPresenter implements Presenter, Observer {
    private MyRubricsView view;
    /**
     * Holds at most one deferred action. A later success while detached overwrites it, and nothing
     * is lost because each one is the same showEmpty call.
     */
    private RubricsAction pendingAction;

    MyRubricsPresenter() {
        App.getCarsManager().favoriteAdd.observable.addObserver(this);
        App.getCarsManager().addAdvert.observable.addObserver(this);
        App.getCarsManager().favoriteRemove.observable.addObserver(this);
        App.getCarsManager().myRubrics.observable.addObserver(this);
    }

    private static PresenterFactory factory;

    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new MyRubricsPresenterFactory();
        }

        return factory;
    }

    @Override
    public void attachView(View2 viewInterface) {
        view = (MyRubricsView) viewInterface;

        if (pendingAction != null) {
            pendingAction.apply(view);
            // Cleared after it is applied, so a second attach does not show the empty state again.
            pendingAction = null;
        }
    }

    @Override
    public void onDestroy() {
        App.getCarsManager().favoriteAdd.observable.deleteObserver(this);
        App.getCarsManager().addAdvert.observable.deleteObserver(this);
        App.getCarsManager().favoriteRemove.observable.deleteObserver(this);
        App.getCarsManager().myRubrics.observable.deleteObserver(this);
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void update(Observable observable, Object d) {
        ErrorLogger.logCallError("MyRubricsPresenter", (ResultObservable) observable);

        if (observable != null && ((ResultObservable) observable).state.timestamp == 0L) {
            if (this.view != null) {
                view.showEmpty();
            } else {
                pendingAction = new RubricsEmptyAction(this);
            }
        }
    }
}
