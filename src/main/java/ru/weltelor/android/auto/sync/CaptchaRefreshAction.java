package ru.weltelor.android.auto.sync;

final class CaptchaRefreshAction implements rx.b.a_2 {
    final CaptchaController owner;
    CaptchaRefreshAction(CaptchaController owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Cancels by tag the captcha URI request and the image request.
        owner.presenter.autoApi.cancel("Auto_Captcha_Uri");
        owner.presenter.imageApi.cancel("Captcha_Image");
    }
}
