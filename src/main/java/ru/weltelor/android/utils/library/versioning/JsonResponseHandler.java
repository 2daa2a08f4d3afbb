package ru.weltelor.android.utils.library.versioning;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface for objects that fill themselves from a JSONObject and may throw JSONException.
 */
public interface JsonResponseHandler {
    void parse(JSONObject data) throws JSONException;
}
