package ru.weltelor.android.utils.library.captcha.api.response;

import android.graphics.Bitmap;

import com.squareup.okhttp.ap;

import ru.weltelor.android.utils.library.api.response.ApplicationResponse;

/**
 * The body is the captcha picture itself, not JSON.
 */
public class ResponseCaptchaGet extends ApplicationResponse {
    public ResponseCaptchaGet(ap body) {
        super(body);
    }

    /**
     * Decodes the body, which can be read only once.
     */
    public Bitmap getImage() {
        return toBitmap();
    }
}
