/*
 * Holds an Rx subscription for a passport request, plus a loaded flag that PassportSubscriber
 * sets. It observes nothing itself.
 */
package ru.weltelor.android.auto.ui.presenters;

import rx.Subscription;

public final class PassportPresenter implements Presenter {

    public static PresenterFactory factory;

    public PassportView view;

    public Subscription subscription;
    public boolean loaded;

    PassportPresenter(byte unused) {
        this();
    }

    private PassportPresenter() {
        // no op
    }

    @Override
    public final void attachView(View2 view) {
        this.view = (PassportView) view;
    }

    @Override
    public final void onDestroy() {
        // Unsubscribes only a live subscription, then drops it, so isRequestActive reports false
        // afterwards.
        if (isRequestActive()) {
            subscription.unsubscribe();
        }

        subscription = null;
    }

    @Override
    public final void detachView() {
        view = null;
    }

    public final boolean isRequestActive() {
        return subscription != null && !subscription.isUnsubscribed();
    }
}
