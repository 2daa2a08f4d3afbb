/*
 * Reads the id given to a saved search query, after copyRequestInfo has been given a plain
 * RequestInfo.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Id of the saved search query, from "id".
 */
public class ResponseSearchSaveQuery extends ResponseWithMeta {
    public long queryId;

    public ResponseSearchSaveQuery(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // An absent "id" leaves queryId at 0.
        queryId = json.optLong("id");
    }
}
