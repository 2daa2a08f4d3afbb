/*
 * Reads the outcome of prolonging ads. After copyRequestInfo gets a plain RequestInfo, "min" and
 * "max" are copied from the "range" object into a LongRange.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.LongRange;
import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Result of prolonging ads, from the "range" object with "min" and "max"; absent values are 0.
 */
public class ResponseProlongAdvertisements extends ResponseWithMeta {
    /**
     * Created at declaration, so range is never null even when the response has no range.
     */
    public LongRange range = new LongRange();

    public ResponseProlongAdvertisements(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        JSONObject r = json.optJSONObject("range");
        // Without a "range" object both bounds stay at their defaults; a missing "min" or "max"
        // inside it reads as 0.
        if (r != null) {
            range.minValue = r.optLong("min");
            range.maxValue = r.optLong("max");
        }
    }
}
