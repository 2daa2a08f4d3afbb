/*
 * Reads how many new ads a saved query has, taking "count" from the inherited json after
 * copyRequestInfo gets a plain RequestInfo.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Number of new ads of a saved query, from "count".
 */
public class ResponseSearchCountNew extends ResponseWithMeta {
    public long count;

    public ResponseSearchCountNew(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // An absent "count" gives 0.
        count = json.optLong("count");
    }
}
