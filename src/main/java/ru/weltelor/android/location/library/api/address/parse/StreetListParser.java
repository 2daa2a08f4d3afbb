/*
 * Reads a street response: the total count and the id-to-name pairs of its "list" array.
 */
package ru.weltelor.android.location.library.api.address.parse;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.RequestInfo;

public final class StreetListParser extends RequestInfo
{
  public int total;
  
  /**
   * Street code to name, in list order.
   */
  public LinkedHashMap names = new LinkedHashMap();
  
  @Override
  public final void parseJson(final JSONObject json)
  {
    // total comes from "count", not from the number of entries parsed; optInt gives 0 when it is
    // missing or not numeric.
    total = json.optInt("count");
    
    final JSONArray array = json.optJSONArray("list");
    
    for(int i = 0; array != null && i < array.length(); i++)
    {
      final JSONObject object = array.optJSONObject(i);
      if(object != null)
      {
        // A repeated id replaces its name in place, and the map grows across calls.
        names.put(object.optString("id"), object.optString("name"));
      }
    }
  }
}
