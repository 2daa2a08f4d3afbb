/*
 * Turns the "list" array of a response into InlineObject areas with an id and a name, skipping
 * entries that are not objects.
 */
package ru.weltelor.android.location.library.api.area.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.weltelor.android.location.library.model.inline.InlineObject;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

public final class AreaListParser extends RequestInfo
{
  public List areas = new ArrayList();
  
  @Override
  public final void parseJson(final JSONObject json)
  {
    final JSONArray array = json.optJSONArray("list");
    
    for(int i = 0; array != null && i < array.length(); i++)
    {
      final JSONObject object = array.optJSONObject(i);
      if(object != null)
      {
        final InlineObject area = new InlineObject();
        area.setId(object.optString("id"));
        area.setName(object.optString("name"));
        // The list is not cleared, so each parseJson call appends to what earlier calls added;
        // missing fields become "".
        areas.add(area);
      }
    }
  }
}
