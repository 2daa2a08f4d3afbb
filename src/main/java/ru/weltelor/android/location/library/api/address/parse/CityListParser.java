/*
 * Turns the "list" array of a response into CityRecord items that hold only an id and a name.
 */
package ru.weltelor.android.location.library.api.address.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.weltelor.android.location.library.model.inline.CityRecord;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

public final class CityListParser extends RequestInfo
{
  /**
   * Entries are appended and never cleared here, so a second parseJson call adds to the first
   * call's cities.
   */
  public List cities = new ArrayList();
  
  @Override
  public final void parseJson(final JSONObject json)
  {
    final JSONArray array = json.optJSONArray("list");
    
    for(int i = 0; array != null && i < array.length(); i++)
    {
      final JSONObject object = array.optJSONObject(i);
      // Entries that are not JSON objects are skipped, and a missing "list" gives no cities.
      if(object != null)
      {
        final CityRecord city = new CityRecord();
        city.setId(object.optString("id"));
        city.setName(object.optString("name"));
        cities.add(city);
      }
    }
  }
}
