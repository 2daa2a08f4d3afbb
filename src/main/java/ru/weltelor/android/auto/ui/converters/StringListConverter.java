/*
 * Converts a list of strings to a JSON array and back, and checks whether a map holds every string
 * of a list as a key. Decoding returns an empty list, never null, for null, empty or unparseable
 * input.
 */
package ru.weltelor.android.auto.ui.converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class StringListConverter extends AbstractConverter {

    @SuppressWarnings("unchecked")
    @Override
    public String encode(final Object value) {
        return listToJson((ArrayList<String>) value);
    }

    @Override
    public Object decode(final String value) {
        return listFromJson(value);
    }

    public static String listToJson(final ArrayList<String> list) {
        String result;

        if (list == null) {
            result = null;
        } else {
            final JSONArray array = new JSONArray();

            for (String string : list) {
                array.put(string);
            }

            // An empty list encodes to null, not "[]".
            result = array.length() == 0 ? null : array.toString();
        }

        return result;
    }

    public static ArrayList<String> listFromJson(final String json) {
        ArrayList<String> list = new ArrayList<String>();

        if (!TextUtils.isEmpty(json)) {
            try {
                list = new ArrayList<String>();
                final JSONArray array = new JSONArray(json);
                for (int i = 0; array.length() > i; i++) {
                    list.add(array.getString(i));
                }
            } catch (final JSONException e) {
                new StringBuilder().append("Can not parse \"").append(json).append("\"");
                // Any JSONException, from parsing or from an element, discards the whole list
                // rather than keeping what was read.
                list = new ArrayList<String>();
            }
        }

        return list;
    }

    /**
     * Returns false when list or map is null, and true for an empty list. For example,
     * ["min","max"] against a map holding both keys gives true, but one missing key gives false.
     */
    public final boolean containsAllKeys(ArrayList<String> list, Map<String, String> map) {
        if (!isValid(list)) {
            return false;
        }
        if (map == null) {
            return false;
        }
        for (String s : list) {
            if (!map.containsKey(s)) {
                return false;
            }
        }
        return true;
    }

}
