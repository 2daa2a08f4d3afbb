/*
 * Reads the captcha image path. The base class takes the body, a plain RequestInfo goes to
 * copyRequestInfo, and "uri" is then read from the inherited json.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Captcha image path from "uri", appended to the captcha base url.
 */
public class ResponseCaptchaURI extends ResponseWithMeta {
    public String uri;

    public ResponseCaptchaURI(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // optString yields an empty string when "uri" is absent.
        uri = json.optString("uri");
    }
}
