/*
 * Describes one request for a captcha image at a given address; the body is handed on unread in
 * ResponseCaptchaGet, and getImage decodes it only when called.
 */
package ru.weltelor.android.utils.library.captcha.api.request;

import com.squareup.okhttp.ResponseBody;

import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;
import ru.weltelor.android.utils.library.captcha.api.response.ResponseCaptchaGet;

/**
 * GET of a full URL, answered with the captcha image.
 */
public final class UrlRequest extends BaseRequest {
    public UrlRequest(String url, Object tag) {
        super();

        this.url = url;
        // The tag identifies this request to the client, in the way MainThreadDispatcher.dispatch
        // finds requests by tag.
        this.tag = tag;
    }

    @Override
    protected final ResponseSetter parseBody(ResponseBody body) {
        return new ResponseCaptchaGet(body);
    }
}
