/*
 * Reads whether a favorite remark was saved, after copyRequestInfo has been given a plain
 * RequestInfo.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Result of saving a favorite remark, from "result" (non-zero when saved).
 */
public class ResponseSaveRemark extends ResponseWithMeta {
    public boolean result;

    public ResponseSaveRemark(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // Any non-zero value counts as saved, including negatives; an absent "result" reads as 0
        // and so as false.
        result = json.optLong("result") != 0;
    }
}
