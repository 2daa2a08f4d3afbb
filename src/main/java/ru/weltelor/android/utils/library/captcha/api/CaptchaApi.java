package ru.weltelor.android.utils.library.captcha.api;

import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;

/**
 * Client for the captcha image; requests go through the ApiClient it is given.
 */
public final class CaptchaApi extends MainThreadDispatcher {
    public CaptchaApi(ApiClient api) {
        super(api);
    }
}
