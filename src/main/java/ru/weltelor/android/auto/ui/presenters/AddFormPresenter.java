/*
 * Registers itself on the profileData and favoritesSnapshot senders when it is built, and drives a
 * ProfileView2 from their results. Each update first logs any call error. A result with a zero
 * timestamp is then shown as a status or a profile, and any other timestamp goes to setDuration;
 * with no view attached, the result is ignored. attachView checks whether favoritesSnapshot is
 * still running so that a newly attached view can enter its empty state. onDestroy unregisters
 * from both senders and cancels them, so no later call on this presenter can get results.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.my.MyDraftsLoader;
import ru.weltelor.android.auto.app.my.MySubscriptionsLoader;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.ProfileData;
import ru.weltelor.android.auto.sync.ErrorLogger;

/**
 * Presenter for the profile form. It observes the profileData and favoritesSnapshot senders. Unlike
 * MyListPresenter, it has no pending queue: results arriving while detached are dropped.
 */
public final class AddFormPresenter implements Presenter, Observer {
    public ProfileView2 view;

    private static PresenterFactory factory;

    /**
     * Creates the factory on the first call and returns that same object on every later call.
     */
    public static PresenterFactory getFactory() {
        if (factory == null) {
            factory = new ServicePresenterFactory();
        }

        return factory;
    }

    AddFormPresenter() {
        App.getCarsManager().profileData.observable.addObserver(this);
        App.getCarsManager().favoritesSnapshot.observable.addObserver(this);
    }

    @Override
    public void attachView(View2 viewInterface) {
        view = (ProfileView2) viewInterface;

        // While favoritesSnapshot still has a running task, the newly attached view is put into
        // its empty state.
        if (isSaving()) {
            view.showEmptyState();
        }
    }

    @Override
    public void onDestroy() {
        App.getCarsManager().profileData.observable.deleteObserver(this);
        App.getCarsManager().favoritesSnapshot.observable.deleteObserver(this);

        // The cancels run after the observers are removed, so they cannot notify this presenter.
        App.getCarsManager().favoritesSnapshot.cancelAll();
        App.getCarsManager().profileData.cancelAll();
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Static, so it can be checked without a presenter instance; it is true while profileData has
     * a running task.
     */
    public static boolean isFormOpen() {
        return App.getCarsManager().profileData.hasRunningTask();
    }

    public static boolean isSaving() {
        return App.getCarsManager().favoritesSnapshot.hasRunningTask();
    }

    @Override
    public void update(Observable observable, Object d) {
        // The cast runs before the type checks, so an observable that is not a ResultObservable
        // throws here.
        ErrorLogger.logCallError("AddFormPresenter", (ResultObservable) observable);

        if (observable instanceof MyDraftsLoader) {
            RequestResult result = ((MyDraftsLoader) observable).state;

            // A zero timestamp marks success and shows result.data. Any other value is passed to
            // setDuration, and only when a view is attached.
            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showStatus((MyStatus) result.data);
                }
            } else if (view != null) {
                view.setDuration(result.timestamp);
            }

        } else if (observable instanceof MySubscriptionsLoader) {
            RequestResult result = ((MySubscriptionsLoader) observable).state;

            if (result.timestamp == 0L) {
                if (view != null) {
                    view.showProfile((ProfileData) result.data);
                }
            } else if (view != null) {
                view.setDuration(result.timestamp);
            }

        }
    }
}
