/*
 * Wraps one snapshot page: a SnapshotParser is handed to copyRequestInfo, and its result becomes
 * snapshot.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.parser.SnapshotParser;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * One page of a search, my ads or favorites snapshot.
 */
public class ResponseSnapshotList extends ResponseWithMeta {
    public SearchResult snapshot;

    public ResponseSnapshotList(ResponseBody body) throws IOException, JSONException {
        super(body);
        SnapshotParser parser = new SnapshotParser();
        copyRequestInfo(parser);
        // Read only after copyRequestInfo has taken the parser; with a non-zero error code the
        // SearchResult stays empty.
        this.snapshot = parser.result;
    }
}
