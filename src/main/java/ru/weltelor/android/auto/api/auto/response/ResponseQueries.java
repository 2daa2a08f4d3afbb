/*
 * Reads the user's saved queries. After copyRequestInfo gets a plain RequestInfo, each object of
 * the "queries" array becomes a Query in a FlaggedList.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

import ru.weltelor.android.auto.model.objects.FlaggedList;
import ru.weltelor.android.auto.model.objects.Query;
import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * The user's saved queries, from the "queries" array.
 */
public class ResponseQueries extends ResponseWithMeta {
    /**
     * Created at declaration, so callers get an empty list rather than null when no queries come
     * back.
     */
    public FlaggedList queries = new FlaggedList();

    public ResponseQueries(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        JSONArray list = json.optJSONArray("queries");
        // A missing "queries" array gives no items. An element that is not an object throws
        // JSONException out of the constructor.
        for (int i = 0; list != null && i < list.length(); i++) {
            queries.items.add(new Query(list.getJSONObject(i)));
        }
    }
}
