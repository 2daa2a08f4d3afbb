/*
 * Presenter that watches the app's info manager and calls onEmpty on the attached view when it
 * notifies. Each instance registers as an observer on construction and unregisters only in
 * onDestroy. Updates reach the view only from an InfoObservable while a view is attached.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.utils.library.mcc.app.InfoObservable;

public final class PresenterHolder implements Observer, Presenter {

    /**
     * Created on the first getFactory call and returned on every later one.
     */
    private static PresenterFactory factory;

    public StateListener view;

    PresenterHolder(byte marker) {
        this();
    }

    @Override
    public final void attachView(View2 view) {
        // The view must implement StateListener or the cast throws ClassCastException.
        this.view = (StateListener) view;
    }

    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new PresenterFactory2();
        }

        return factory;
    }

    // Instances are created through the factory
    private PresenterHolder() {
        App.getInfoManager().getObservable().addObserver(this);
    }

    /**
     * Stops observing the info manager.
     */
    @Override
    public final void onDestroy() {
        App.getInfoManager().getObservable().deleteObserver(this);
    }

    @Override
    public final void detachView() {
        view = null;
    }

    public static boolean isReady() {
        return App.getInfoManager().isConfigFlagSet();
    }

    @Override
    public final void update(Observable o, Object arg) {
        if (o instanceof InfoObservable && view != null) {
            view.onEmpty();
        }
    }
}
