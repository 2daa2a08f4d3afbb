/*
 * Collects the "list" array of a response as an id-to-name map.
 */
package ru.weltelor.android.location.library.api.address.parse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.RequestInfo;

public final class CodeNameMapParser extends RequestInfo
{
  /**
   * Code to name, in list order.
   */
  public Map codeNames = new LinkedHashMap();
  
  @Override
  public final void parseJson(final JSONObject json)
  {
    final JSONArray array = json.optJSONArray("list");
    
    for(int i = 0; array != null && i < array.length(); i++)
    {
      final JSONObject object = array.optJSONObject(i);
      if(object != null)
      {
        // A repeated id replaces the earlier name but keeps its first position, as LinkedHashMap
        // does. A missing id or name is stored as "".
        codeNames.put(object.optString("id"), object.optString("name"));
      }
    }
  }
}
