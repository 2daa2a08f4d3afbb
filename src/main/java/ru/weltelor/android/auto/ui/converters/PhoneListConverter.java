/*
 * Converts a list of PhoneItem to a JSON array of objects with Code, Number and Extra fields, and
 * back. Encoding writes nothing for an empty list. Decoding returns an empty list, never null, for
 * null, empty or unparseable input.
 */
package ru.weltelor.android.auto.ui.converters;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.PhoneItem;

public final class PhoneListConverter extends AbstractConverter {

  @SuppressWarnings("unchecked")
  @Override
  public String encode(final Object value) {
    return phoneListToJson((ArrayList<PhoneItem>)value);
  }
  
  @Override
  public Object decode(final String string) {
    return phoneListFromJson(string);
  }
  
  public static String phoneListToJson(final ArrayList<PhoneItem> list) {
    String res;
    if (list == null) {
      res = null;
    } else {
      final JSONArray json = new JSONArray();
      try {
        for (final PhoneItem si : list) {
          final JSONObject js = new JSONObject();
          js.put("Code", si.code);
          js.put("Number", si.number);
          // put leaves out a null field. Decoding reads a missing Extra as null.
          js.put("Extra", si.extra);
          json.put(js);
        }
      } catch (final JSONException e) {
        // A failure ends the loop, and the items already put stay in the array.
        e.printStackTrace();
      }
      // An empty list encodes to null, not "[]"; decoding null gives back an empty list.
      res = json.length() == 0 ? null : json.toString();
    }
    return res;
  }
  
  private static ArrayList<PhoneItem> phoneListFromJson(final String json) {
    ArrayList<PhoneItem> phoneList = new ArrayList<PhoneItem>();
    if (!TextUtils.isEmpty(json)) {
        try {
          final JSONArray jsonArray = new JSONArray(json);
          for (int i = 0; jsonArray.length() > i; i++) {
            final JSONObject jo = jsonArray.getJSONObject(i);
            final PhoneItem pi = new PhoneItem();
            // Code and Number are required: getString throws when either is missing, and the catch
            // then keeps only the items parsed before that element.
            pi.setCode(jo.getString("Code"));
            pi.setNumber(jo.getString("Number"));
            pi.setExtra(jo.optString("Extra", null));
            phoneList.add(pi);
          }
        } catch (final Exception e) {
        	new StringBuilder().append("Can not parse \"").append(json).append("\"");
        }
    }
    return phoneList;
  }

}
