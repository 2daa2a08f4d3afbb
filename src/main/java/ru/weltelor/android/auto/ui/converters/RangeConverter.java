/*
 * Stores a map's "min" and "max" entries as a JSON object and reads them back into a map that
 * always has both keys. isValid requires exactly those two keys.
 */
package ru.weltelor.android.auto.ui.converters;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RangeConverter extends AbstractConverter {

  @Override
  public final String encode(final Object value) {
    return mapToJson((Map)value);
  }
  
  @Override
  public final Object decode(final String string) {
    return mapFromJson(string);
  }
  
  @Override
  public final boolean isValid(final Object value) {
    return isValidMap((Map)value);
  }
  
  public static String mapToJson(final Map<String, String> range) {
    String res = null;
    if (range != null) {
      final JSONObject json = new JSONObject();
      try {
        // put leaves out a null bound. For example, min "10" with max null gives {"min":"10"};
        // with both null the object is empty and encoding returns null.
        json.put("min", range.get("min"));
        json.put("max", range.get("max"));
      } catch (final JSONException e) {
        e.printStackTrace();
      }
      if (json.length() != 0) {
        res = json.toString();
      }
    }
    return res;
  }
  
  private static Map<String, String> mapFromJson(final String json) {
    // Both keys start as null, so a bound missing from the JSON, or any unparseable input, decodes
    // to null.
    final Map<String, String> range = new HashMap<String, String>();
    range.put("min", null);
    range.put("max", null);
    if (!TextUtils.isEmpty(json)) {
      try {
        final JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("min")) {
          range.put("min", jsonObject.getString("min"));
        }
        if (jsonObject.has("max")) {
          range.put("max", jsonObject.getString("max"));
        }
      } catch (final Exception e) {
      	new StringBuilder().append("Can not parse \"").append(json).append("\"");
      }
    }
    return range;
  }
  
  @Override
  public final boolean isPresent(final String json) {
    // mapFromJson always returns both keys and no others, so this is true for any input, null
    // included.
    return isValidMap(mapFromJson(json));
  }
  
  private boolean isValidMap(final Map<String, String> map) {
    return super.isValid(map) && map.containsKey("min") && map.containsKey("max") && map.size() == 2;
  }

}
