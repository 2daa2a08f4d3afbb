/*
 * Reads how many items a delete removed, taking "deleted" from the inherited json after
 * copyRequestInfo has been given a plain RequestInfo.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Number of deleted items, from "deleted".
 */
public class ResponseDeleted extends ResponseWithMeta {
    public long deletedCount;

    public ResponseDeleted(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // An absent "deleted" gives 0.
        deletedCount = json.optLong("deleted");
    }
}
