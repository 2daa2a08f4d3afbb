package ru.weltelor.android.utils.library.api.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the envelope every JSON response carries (error code, error text, API version). Parsers
 * extend it, call super.parse first and read their payload only when errorCode is 0; parsers
 * that need no envelope override parseJson instead.
 */
public class RequestInfo implements JsonCallback {
    public long errorCode;
    public String errorText;
    public String version;

    @Override
    public final void onJsonReceived(JSONObject json) throws JSONException {
        parse(json);
    }

    public void parse(JSONObject json) throws JSONException {
        errorCode = json.optLong("errorCode");
        errorText = json.optString("errorText");
        version = json.has("version") ? json.optString("version") : null;
        parseJson(json);
    }

    public void parseJson(JSONObject json) throws JSONException {
    }

    protected static List<Long> toLongList(JSONArray array) throws JSONException {
        List<Long> result = new ArrayList<Long>();
        for (int i = 0; i < array.length(); i++) {
            result.add(array.getLong(i));
        }
        return result;
    }

    protected static List<String> toStringList(JSONArray array) throws JSONException {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            result.add(array.getString(i));
        }
        return result;
    }
}
