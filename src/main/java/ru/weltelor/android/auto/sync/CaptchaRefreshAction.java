/*
 * Runs when a captcha load subscription ends, calling dispatch on the presenter's api and
 * captchaApi with the captcha-URI and image names.
 */
package ru.weltelor.android.auto.sync;

import rx.functions.Action0;

final class CaptchaRefreshAction implements Action0 {
    final CaptchaController owner;
    CaptchaRefreshAction(CaptchaController owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        owner.presenter.api.dispatch("Auto_Captcha_Uri");
        owner.presenter.captchaApi.dispatch("Captcha_Image");
    }
}
