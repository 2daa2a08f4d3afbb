/*
 * Wraps the Details response: an AdvertisementParser is handed to copyRequestInfo, and its
 * advertisement is then exposed as advertisement.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.parser.AdvertisementParser;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * The advertisement of the Details action.
 */
public class ResponseDetails extends ResponseWithMeta {
    public Advertisement advertisement;

    public ResponseDetails(ResponseBody body) throws IOException, JSONException {
        super(body);
        AdvertisementParser parser = new AdvertisementParser();
        copyRequestInfo(parser);
        // Keeps this order: the parser's advertisement is read only after copyRequestInfo has
        // taken the parser.
        this.advertisement = parser.advertisement;
    }
}
