package ru.weltelor.android.auto.sync;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.captcha.CaptchaConfig;
import ru.weltelor.android.auto.app.captcha.CaptchaLoader;
import ru.weltelor.android.auto.app.captcha.CaptchaUriCall;

import rx.schedulers.Schedulers;

/**
 * Base for captcha dialogs: shows the dialog, loads the image on Schedulers.io() and ties the load
 * to the dialog's lifetime.
 */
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
        // subscription stays null until loadCaptcha gets past the availability check, so an
        // offline dismissal skips this.
        if (subscription != null && !subscription.b()) {
            subscription.q_();
        }
    }

    private rx.z subscription;

    public abstract void onOffline();
    public abstract Dialog createDialog();

    public void showDialog() {
        createDialog().show();
        // The dialog is created and shown before loading, so onOffline and onLoadStarted run with
        // the dialog already visible.
        loadCaptcha();
    }
    public abstract void onLoadStarted();
    public abstract void onCaptchaError(long errorCode);
    /**
     * Loads the captcha image, or reports that the device is offline.
     */
    public final void loadCaptcha() {
        // When the runner reports unavailability, no subscription is made and onLoadStarted is
        // never called.
        if (!App.getNetworkRunner().checkOnline(false)) {
            onOffline();
            return;
        }

        onLoadStarted();

        rx.k loadTask = rx.k.a(new CaptchaUriCall(presenter)).a(new CaptchaLoader(presenter, ""))
                .b(Schedulers.io()).a(rx.a.b.a_2.a());
        CaptchaSubscriber subscriber = new CaptchaSubscriber(this);
        // Attaches CaptchaRefreshAction, which cancels both captcha requests by tag.
        subscriber.a(rx.g.f.a(new CaptchaRefreshAction(this)));
        // Each call replaces the stored subscription; an earlier one is not cancelled here.
        subscription = loadTask.a(subscriber);
    }

    public abstract void onCaptchaLoaded(Bitmap captcha);
}
