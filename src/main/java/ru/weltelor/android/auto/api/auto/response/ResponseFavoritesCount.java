/*
 * Reads the favorites count reported after a change. A plain RequestInfo goes to copyRequestInfo,
 * then "count" is read from the inherited json.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Favorites count after the change, from "count".
 */
public class ResponseFavoritesCount extends ResponseWithMeta {
    public long count;

    public ResponseFavoritesCount(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // An absent "count" gives 0.
        count = json.optLong("count");
    }
}
