/*
 * Reads a subordinate-object JSON reply into a count and a list of CityRecord items. Each item
 * carries its id, name, type, parent ids, level, normal string and, when sent, house. Entries that
 * are not objects are skipped, and missing keys take org.json defaults.
 */
package ru.weltelor.android.location.library.api.inline.parse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.weltelor.android.location.library.model.inline.CityRecord;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

public final class SubordinateObjectsParser extends RequestInfo
{
  public int count;
  
  public ArrayList items;
  
  public SubordinateObjectsParser()
  {
    super();
    items = new ArrayList();
  }
  
  @Override
  public final void parseJson(final JSONObject json)
  {
    count = json.optInt("count");
    
    final JSONArray array = json.optJSONArray("list");
    
    if(array != null)
    {
      if(array.length() != 0)
      {
        for(int i = 0; i < array.length(); i++)
        {
          final JSONObject object = array.optJSONObject(i);
          if(object != null)
          {
            final CityRecord resObj = new CityRecord();          
           
            resObj.setId(object.optString("id"));
            resObj.setName(object.optString("name"));          
            resObj.setType(object.optLong("type"));
            
            // parent is read as an array, and each element is appended in order, as a string from
            // optString, to the list that getParents returns.
            final JSONArray parents = object.optJSONArray("parent");
            
            if(parents != null && parents.length() > 0)
            {
              for(int j = 0; j < parents.length(); j++)
              {
                resObj.getParents().add(parents.optString(j));
              }
            }
            
            resObj.setLevel(object.optLong("level"));
            resObj.setNormal(object.optString("normal"));
            
            // house is set only when the key exists; otherwise the record keeps whatever
            // CityRecord holds by default.
            if(object.has("house"))
            {
              resObj.setHouse(object.optString("house"));
            }
            
            items.add(resObj);
          }
        }
      }
    }
  }
}
