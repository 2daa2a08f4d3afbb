/*
 * Reads one saved query: after copyRequestInfo gets a plain RequestInfo, the "query" object of the
 * inherited json goes to QueryDetails.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * A saved query, from the "query" object.
 */
public class ResponseQueryDetails extends ResponseWithMeta {
    public QueryDetails details;

    public ResponseQueryDetails(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // optJSONObject gives null when "query" is absent or not an object, and that null reaches
        // QueryDetails.
        details = new QueryDetails(json.optJSONObject("query"));
    }
}
