/*
 * Callback that receives a parsed JSON object and may throw JSONException.
 */
package ru.weltelor.android.utils.library.api.a;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    void onJsonReceived(JSONObject json) throws JSONException;
}
