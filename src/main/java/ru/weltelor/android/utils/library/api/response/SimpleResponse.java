/*
 * Parses the body in its constructor, so creating one reads and closes the body and can throw
 * IOException or JSONException.
 */
package ru.weltelor.android.utils.library.api.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;

public class SimpleResponse extends ResponseWithMeta {
    public SimpleResponse(ResponseBody responseBody) throws IOException, JSONException {
        super(responseBody);
        RequestInfo requestInfo = new RequestInfo();
        copyRequestInfo(requestInfo);
    }
}
