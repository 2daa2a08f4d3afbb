/*
 * Reads ad counts by rubric: after copyRequestInfo gets a plain RequestInfo, the "rubrics" object
 * goes to RubricList.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.model.objects.RubricList;
import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Ad counts by rubric, from the "rubrics" object.
 */
public class ResponseRubrics extends ResponseWithMeta {
    public RubricList rubrics;

    public ResponseRubrics(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // optJSONObject gives null when "rubrics" is absent or not an object, and that null
        // reaches RubricList.
        rubrics = new RubricList(json.optJSONObject("rubrics"));
    }
}
