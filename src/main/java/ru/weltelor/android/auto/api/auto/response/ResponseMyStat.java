/*
 * Wraps the MyStat response: a MyStatusParser is handed to copyRequestInfo, and its status becomes
 * myStatus.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.parser.MyStatusParser;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * The user's tariff and ad counters (MyStat action).
 */
public class ResponseMyStat extends ResponseWithMeta {
    public MyStatus myStatus;

    public ResponseMyStat(ResponseBody body) throws IOException, JSONException {
        super(body);
        MyStatusParser parser = new MyStatusParser();
        copyRequestInfo(parser);
        // Read only after copyRequestInfo has taken the parser, so the order of these lines
        // matters.
        this.myStatus = parser.status;
    }
}
