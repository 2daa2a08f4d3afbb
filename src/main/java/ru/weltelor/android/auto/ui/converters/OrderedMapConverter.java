/*
 * Stores an insertion-ordered string map as two parallel JSON arrays, with keys under "IDS" and
 * values under "Values", and rebuilds the map by pairing them by index. Decoding never returns
 * null. isValid and isPresent both require a non-empty map whose keys are all non-empty.
 */
package ru.weltelor.android.auto.ui.converters;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderedMapConverter extends AbstractConverter {

  @SuppressWarnings("unchecked")
  @Override
  public String encode(final Object value) {
    return orderedMapToJson((LinkedHashMap<String, String>)value);
  }
  
  @Override
  public Object decode(final String string) {
    return orderedMapFromJson(string);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public boolean isValid(final Object value) {
    return isValidOrderedMap((LinkedHashMap<String, String>)value);
  }
  
  public static String orderedMapToJson(final LinkedHashMap<String, String> orderedMap) {
    String res = null;
    if (orderedMap != null) {
      try {
        final JSONObject json = new JSONObject();
        // For example {a=1, b=2} becomes {"IDS":["a","b"],"Values":["1","2"]}, with both arrays in
        // the map's iteration order.
        json.put("IDS", new JSONArray(orderedMap.keySet()));
        json.put("Values", new JSONArray(orderedMap.values()));
        res = json.toString();
      } catch (final JSONException e) {
      }
    }
    return res;
  }
  
  public static LinkedHashMap<String, String> orderedMapFromJson(final String json) {
    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
    if (!TextUtils.isEmpty(json)) {
      try {
        linkedHashMap = new LinkedHashMap<String, String>();
        final JSONObject jsonObject = new JSONObject(json);
        final JSONArray jIds = jsonObject.optJSONArray("IDS");
        final JSONArray jValues = jsonObject.optJSONArray("Values");
        // If either array is missing, the result stays empty.
        if (jIds != null && jValues != null) {
          for (int i = 0; i < jIds.length(); i++) {
            // A repeated ID overwrites its earlier value but keeps its first position. A Values
            // array shorter than IDS yields empty strings for the extra IDs.
            linkedHashMap.put(jIds.optString(i), jValues.optString(i));
          }
        }
      } catch (final JSONException e) {
        // An unparseable string gives an empty map.
        linkedHashMap = new LinkedHashMap<String, String>();
      }
    }
    return linkedHashMap;
  }
  
  @Override
  public boolean isPresent(String json) {
    return super.isPresent(json) && isValidOrderedMap(orderedMapFromJson(json));
  }
  
  private boolean isValidOrderedMap(final LinkedHashMap<String, String> orderedMap) {
    boolean isValid = super.isValid(orderedMap);
    isValid = isValid && orderedMap.size() != 0;
    if (isValid) {
      for (final String s : orderedMap.keySet()) {
        // One empty key makes the whole map invalid.
        isValid = isValid && !TextUtils.isEmpty(s);
      }
    }
    return isValid;
  }

}
