/*
 * Converts a pair of strings to a JSON object with "ID" and "Value" fields and back. Validity and
 * presence are only the inherited non-null checks.
 */
package ru.weltelor.android.auto.ui.converters;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PairConverter extends AbstractConverter {

    @SuppressWarnings("unchecked")
    @Override
    public String encode(final Object obj) {
        return pairToJson((Pair<String, String>) obj);
    }

    @Override
    public Object decode(final String str) {
        return pairFromJson(str);
    }

    public static String pairToJson(final Pair<String, String> pair) {
        String res = null;
        if (pair != null) {
            try {
                final JSONObject json = new JSONObject();
                // JSONObject.put drops a key whose value is null, so a null half is stored as
                // absent and optString decodes it as an empty string.
                json.put("ID", pair.first);
                json.put("Value", pair.second);
                res = json.toString();
            } catch (final JSONException e) {
            }
        }
        return res;
    }

    public static Pair<String, String> pairFromJson(final String json) {
        // Stays null for null, empty or unparseable input.
        Pair<String, String> pair = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                final JSONObject jsonObject = new JSONObject(json);
                pair = new Pair<>(
                  jsonObject.optString("ID"),
                  jsonObject.optString("Value"));
            } catch (final JSONException e) {
            }
        }
        return pair;
    }

}
