package ru.weltelor.android.auto.sync;

final class CaptchaRefreshAction implements rx.b.a_2 {
    final CaptchaController owner;
    CaptchaRefreshAction(CaptchaController owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Cancels by tag the captcha URI request and the image request.
        owner.presenter.api.dispatch("Auto_Captcha_Uri");
        owner.presenter.captchaApi.dispatch("Captcha_Image");
    }
}
