/*
 * Wraps a response body together with its meta data and keeps the numeric rating held by a
 * RatingParser in a private field.
 */
package ru.weltelor.android.utils.library.authorization.api.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;
import ru.weltelor.android.utils.library.authorization.api.profile.RatingParser;

@SuppressWarnings("unused")
public class ResponseProfileRating extends ResponseWithMeta {
    private long rating;

    public ResponseProfileRating(ResponseBody body) throws IOException, JSONException {
        super(body);

        // The rating is copied only after copyRequestInfo has received the parser. It is a
        // primitive, so later changes to the parser do not reach it.
        RatingParser ratingParser = new RatingParser();
        copyRequestInfo(ratingParser);
        this.rating = ratingParser.rating;
    }
}
