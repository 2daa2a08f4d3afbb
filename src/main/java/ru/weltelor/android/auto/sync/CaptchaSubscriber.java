/*
 * Receives the outcome of a captcha load for CaptchaController: the success value is cast to
 * Bitmap and handed to onCaptchaLoaded, and an error becomes a numeric code for onCaptchaError.
 */
package ru.weltelor.android.auto.sync;

import android.graphics.Bitmap;

import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;

import rx.SingleSubscriber;

final class CaptchaSubscriber extends SingleSubscriber {
    final CaptchaController owner;
    CaptchaSubscriber(CaptchaController owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(Object o) {
        Bitmap captcha = (Bitmap) o;
        owner.onCaptchaLoaded(captcha);
    }

    @Override
    public void onError(Throwable e) {
        com.crashlytics.android.a_2.a(e);
        long error;
        // ServiceUnavailableException yields -2 and any other error -1, so the controller can tell
        // an unavailable service from other failures.
        if (e instanceof ServiceUnavailableException) {
            error = -2;
        } else {
            error = -1;
        }
        owner.onCaptchaError(error);
    }
}
