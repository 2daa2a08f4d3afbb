/*
 * Reads a user's rating after the envelope; on an error reply rating keeps its previous value,
 * which is 0 on a new parser.
 */
package ru.weltelor.android.utils.library.authorization.api.profile;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.RequestInfo;

public final class RatingParser extends RequestInfo {
    public long rating;

    @Override
    public final void parse(JSONObject data) throws JSONException {
        super.parse(data);

        if (errorCode == 0) {
            rating = data.optLong("rating");
        }
    }
}
