/*
 * Drives a feedback screen: it submits requests through the app's Mcc controller and relays the
 * controller's auth and send events to the view. The private constructor subscribes to the
 * controller's request and result observables. It also builds a DownloadQueue whose queue,
 * progress and result listeners are the three helper classes, each holding this presenter. Uploads
 * and fetches go into that queue, and the queue callback can hold a request back until the queue
 * drains.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.utils.library.DownloadQueue;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.mcc.api.request.MccRequest;
import ru.weltelor.android.utils.library.mcc.app.AuthEvent;
import ru.weltelor.android.utils.library.mcc.app.SendEvent;

public final class MccPresenter implements Observer, Presenter {

    public DownloadQueue library;
    public MccRequestCallback callback;

    public MccView view;

    MccPresenter(byte unused) {
        this();
    }

    @Override
    public final void attachView(View2 view) {
        this.view = (MccView) view;

        // && binds tighter than ||, so the form shows when a request is active, or when the queue
        // has pending work and a held request exists. For example, with no active request, two
        // pending uploads and a held request, the form still shows.
        if (App.getMccController().isRequestActive()
                || library.hasPending() && callback.request != null) {
            this.view.showFeedbackForm();
        }
    }

    private static PresenterFactory factory;

    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new MccPresenterFactory();
        }

        return factory;
    }

    private MccPresenter() {
        App.getMccController().getRequestObservable().addObserver(this);
        App.getMccController().getResultObservable().addObserver(this);

        // Each listener reads presenter.view and presenter.library when it fires, so it sees later
        // attach and detach calls.
        callback = new MccRequestCallback(this, (byte) 0);
        library = new DownloadQueue(App.getContext(), App.getMccController());
        library.setQueueListener(callback);
        library.setProgressListener(new MccResultListener(this, (byte) 0));
        library.setResultListener(new MccTextListener(this, (byte) 0));
    }

    @Override
    public final void onDestroy() {
        App.getMccController().getRequestObservable().deleteObserver(this);
        App.getMccController().getResultObservable().deleteObserver(this);

        library.release();
        App.getMccController().clearRequest();
        library.stopCurrent();
    }

    @Override
    public final void detachView() {
        view = null;
    }

    public static boolean isAuthorized() {
        return App.getMccController().isAuthorized();
    }

    /**
     * Offline, this shows the no-network message and does nothing else. Online, it shows the form
     * and starts a request only if none is active, so a call made during an active request changes
     * nothing beyond the form.
     */
    public final void submitFeedback(MccRequest request) {
        if (App.getNetworkRunner().checkOnline(false)) {
            if (view != null) {
                view.showFeedbackForm();
            }

            if (!App.getMccController().isRequestActive()) {
                App.getMccController().setRequest(request);

                // Announces the submission on the event bus as a Feedback query with Action set to
                // Text.
                EventBus.getInstance().notifyQuery(
                        new QueryBuilder("Feedback").addParam("Action", "Text")
                );
            }
        } else if (view != null) {
            view.showNoNetwork();
        }
    }

    public final void uploadPhoto(String uid, int page) {
        library.enqueuePath(uid, page);
    }

    public final void fetchWithParams(String uid, String key, String value) {
        library.enqueueRequest(uid, key, value);
    }

    public final void cancelRequest(String uid) {
        library.removePath(uid);
    }

    /**
     * Branches on the argument's type, not the observable. An AuthEvent with code 0 resets the
     * queue and shows progress; other codes show a network error. A SendEvent with code 0 hides
     * progress; other codes are passed to setDuration as the value.
     */
    @Override
    public final void update(Observable o, Object arg) {
        if (arg instanceof AuthEvent) {
            AuthEvent authEvent = (AuthEvent) arg;

            if (authEvent.code == 0) {
                library.reset();

                if (view != null) {
                    view.showProgress();
                }
            } else if (view != null) {
                view.showNetworkError();
            }
        } else if (arg instanceof SendEvent) {
            SendEvent sendEvent = (SendEvent) arg;

            if (sendEvent.code == 0) {
                if (view != null) {
                    view.hideProgress();
                }
            } else if (view != null) {
                view.setDuration(sendEvent.code);
            }
        }
    }
}
