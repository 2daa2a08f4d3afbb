/*
 * Reads the id of an advertisement from a response body. The base class takes the body, a plain
 * RequestInfo goes to copyRequestInfo, and "AdvID" is then read from the inherited json.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Id of the advertisement just added or edited, from "AdvID".
 */
public class ResponseAdvertisementId extends ResponseWithMeta {
    public long id;

    public ResponseAdvertisementId(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // An absent "AdvID" leaves id at 0.
        id = json.optLong("AdvID");
    }
}
