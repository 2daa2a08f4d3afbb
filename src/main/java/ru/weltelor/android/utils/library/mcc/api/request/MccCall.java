package ru.weltelor.android.utils.library.mcc.api.request;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;
import ru.weltelor.android.utils.library.api.response.SimpleResponse;

/**
 * One call to the MCC service: the action goes in the query, the reply is the common JSON
 * envelope with the payload beside it (read from SimpleResponse.json).
 */
public final class MccCall extends BaseRequest
{
    private static final String SERVICE_URL = "http://mcc.example/service/api/mcc/";

    public MccCall(String action, Object tag)
    {
        this.url = SERVICE_URL;
        addQueryParam("action", action);
        this.tag = tag;
    }

    /**
     * Sent as a POST: form fields go in the body, a file as a multipart part.
     */
    public final MccCall post()
    {
        // ApiClient reads retries 1 as POST.
        this.retries = 1;
        return this;
    }

    @Override
    public final ResponseSetter parseBody(ResponseBody body) throws IOException, JSONException
    {
        return new SimpleResponse(body);
    }
}
