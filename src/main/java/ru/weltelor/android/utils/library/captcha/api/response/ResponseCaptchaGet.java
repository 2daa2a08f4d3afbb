package ru.weltelor.android.utils.library.captcha.api.response;

import android.graphics.Bitmap;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import ru.weltelor.android.utils.library.api.response.ApplicationResponse;

/**
 * The body is the captcha picture itself, not JSON.
 */
public class ResponseCaptchaGet extends ApplicationResponse {
    public ResponseCaptchaGet(ResponseBody body) {
        super(body);
    }

    /**
     * Decodes the body, which can be read only once.
     */
    public Bitmap getImage() throws IOException {
        return toBitmap();
    }
}
