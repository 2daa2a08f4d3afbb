/*
 * Drives a captcha dialog whose look and reactions are left to subclasses. showDialog shows the
 * dialog made by createDialog and starts loadCaptcha, which checks the network, calls
 * onLoadStarted, then fetches the captcha URI and image on an IO thread. Results come back on the
 * main thread through CaptchaSubscriber as onCaptchaLoaded or onCaptchaError. The running load is
 * kept in subscription, and onDismiss cancels it, which also runs CaptchaRefreshAction.
 */
package ru.weltelor.android.auto.sync;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.captcha.CaptchaConfig;
import ru.weltelor.android.auto.app.captcha.CaptchaLoader;
import ru.weltelor.android.auto.app.captcha.CaptchaUriCall;

import ru.weltelor.android.utils.library.SingleSubscriberAdapter;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class CaptchaController implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    protected CaptchaConfig presenter;

    public CaptchaController(CaptchaConfig presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unsubscribing a load that is still running stops its result callbacks and runs the
        // CaptchaRefreshAction attached in loadCaptcha.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Holds the subscription from the most recent loadCaptcha call only; it stays null until a
     * load has actually started, since the offline branch returns first.
     */
    private Subscription subscription;

    public abstract void onOffline();
    public abstract Dialog createDialog();

    public void showDialog() {
        // The dialog is shown before loading, so subclasses can update it in onLoadStarted and in
        // the result callbacks.
        createDialog().show();
        loadCaptcha();
    }
    public abstract void onLoadStarted();
    public abstract void onCaptchaError(long errorCode);
    /**
     * Loads the captcha image, or reports that the device is offline.
     */
    public final void loadCaptcha() {
        if (!App.getNetworkRunner().checkOnline(false)) {
            onOffline();
            return;
        }

        onLoadStarted();

        // The captcha URI is resolved first and then flatMapped into the image load; both run on
        // the IO scheduler and results are delivered on the Android main thread.
        Single loadTask = Single.fromCallable(new CaptchaUriCall(presenter)).flatMap(new CaptchaLoader(presenter, ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        CaptchaSubscriber subscriber = new CaptchaSubscriber(this);
        // The action is tied to the subscriber, so it runs when this load is unsubscribed, for
        // example from onDismiss.
        subscriber.add(Subscriptions.create(new CaptchaRefreshAction(this)));
        subscription = loadTask.toObservable().subscribe(new SingleSubscriberAdapter(subscriber));
    }

    public abstract void onCaptchaLoaded(Bitmap captcha);
}
