/*
 * Keeps a login request's Rx subscription across view changes. attachView calls showEmptyState
 * while the subscription is live. onDestroy unsubscribes it and cancels the auth manager's work,
 * and does nothing when no subscription is live.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.App;

import rx.Subscription;

public final class LoginPresenter implements Presenter<LoginView> {
    public static PresenterFactory<LoginPresenter, LoginView> factory;
    public LoginView view;
    public Subscription subscription;

    LoginPresenter(byte unused) {
        this();
    }

    @Override
    public void attachView(View2 view) {
        this.view = (LoginView) view;
        if (isSubscribed()) this.view.showEmptyState();
    }

    private LoginPresenter() {}

    @Override
    public void onDestroy() {
        if (isSubscribed()) {
            subscription.unsubscribe();
            App.getAuthManager().cancel();
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * True only when a subscription has been set and not yet unsubscribed. A null subscription
     * counts as not subscribed.
     */
    public boolean isSubscribed() {
        return subscription != null && !subscription.isUnsubscribed();
    }
}
