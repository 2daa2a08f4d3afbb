/*
 * Starts a login when the auth form submits credentials, using the presenter that AuthFragment
 * holds.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.ui.presenters.LoginAuthAction;
import ru.weltelor.android.auto.ui.presenters.LoginPresenter;
import ru.weltelor.android.auto.ui.presenters.LoginSubscriber;
import ru.weltelor.android.auto.ui.views.CredentialsListener;
import ru.weltelor.android.utils.library.SingleSubscriberAdapter;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

final class LoginClickListener implements CredentialsListener {
    final AuthFragment fragment;

    LoginClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCredentialsEntered(String email, String password) {
        LoginPresenter presenter = fragment.presenter;
        // Offline, no request is made and the presenter's view gets showNoNetwork. Online, the
        // view first enters its in-progress state, and a login starts only if the presenter has no
        // active subscription, so repeated taps do not send parallel requests.
        if (App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) {
                presenter.view.showEmptyState();
            }
            if (!presenter.isSubscribed()) {
                // The request runs on the io scheduler and reports on the main thread, so
                // LoginSubscriber can update views. The LoginAuthAction added to the subscriber
                // runs when it is unsubscribed, and the stored subscription is what isSubscribed
                // checks.
                Single login = App.getAuthManager().login(email, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LoginSubscriber subscriber = new LoginSubscriber(presenter);
                subscriber.add(Subscriptions.create(new LoginAuthAction(presenter)));
                presenter.subscription = login.toObservable().subscribe(new SingleSubscriberAdapter(subscriber));
            }
        } else {
            if (presenter.view != null) {
                presenter.view.showNoNetwork();
            }
        }
    }
}
