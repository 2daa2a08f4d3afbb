/*
 * Connects a DismissableView to the state observable of App.getMccController(): the constructor
 * registers for state changes, update dismisses the view on status 0 and passes any other status
 * to setDuration, and onDestroy unregisters. There is no pending queue, so a state change while no
 * view is attached is dropped. isConnected lets callers query the current state directly.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.utils.library.mcc.app.MccState;
import ru.weltelor.android.utils.library.mcc.app.MccStateObservable;

public final class NetworkPresenter implements Observer, Presenter {
    public DismissableView view;
    /**
     * Created on the first getFactory call and returned by every later call.
     */
    private static PresenterFactory factory;

    NetworkPresenter(final byte unused) {
        this();
    }

    @Override
    public final void attachView(final View2 view) {
        this.view = (DismissableView) view;
    }

    public final static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new NetworkPresenterFactory();
        }
        return factory;
    }

    private NetworkPresenter() {
        App.getMccController().getStateObservable().addObserver(this);
    }

    @Override
    public final void onDestroy() {
        App.getMccController().getStateObservable().deleteObserver(this);
    }

    @Override
    public final void detachView() {
        view = null;
    }

    public static boolean isConnected() {
        return App.getMccController().isConnected();
    }

    @Override
    public final void update(final Observable observable, final Object data) {
        if (observable instanceof MccStateObservable) {
            final MccState event = (MccState) data;
            if (event.status == 0) {
                if (view != null) {
                    view.dismiss();
                }
            } else if (view != null) {
                view.setDuration(event.status);
            }
        }
    }

}
