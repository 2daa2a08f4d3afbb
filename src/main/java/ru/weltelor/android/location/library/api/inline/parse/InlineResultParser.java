/*
 * Reads an autocomplete JSON reply into a count, a list of InlineObject items and an
 * insertion-ordered map of SocrInfo entries keyed by the names under types. parseJson fills the
 * public fields in place and appends to the collections created by the constructor, so a second
 * call would add to the first call's entries while count is overwritten. Missing keys fall back to
 * org.json defaults: 0 for numbers and an empty string for text.
 */
package ru.weltelor.android.location.library.api.inline.parse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.weltelor.android.location.library.model.inline.InlineObject;
import ru.weltelor.android.location.library.data.model.SocrInfo;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

public final class InlineResultParser extends RequestInfo
{
  public int count;
  
  public ArrayList    items;
  public LinkedHashMap  types;
  
  public InlineResultParser()
  {
    super();
    items = new ArrayList();
    types = new LinkedHashMap();
  }
  
  @Override
  public final void parseJson(final JSONObject json)
  {
    // optInt yields 0 when count is absent or not a number, whatever the list holds.
    count = json.optInt("count");
    
    final JSONArray array = json.optJSONArray("list");
    
    if(array != null)
    {
      if(array.length() != 0)
      {
        for(int i = 0; i < array.length(); i++)
        {
          final JSONObject object = array.optJSONObject(i);
          // Entries that are not JSON objects are skipped, so items can end up shorter than the
          // list array.
          if(object != null)
          {
            final InlineObject resObj = new InlineObject();          
           
            resObj.setId(object.optString("id"));
            resObj.setName(object.optString("name"));          
            resObj.setType(object.optLong("type"));
            resObj.setParent(object.optString("parent"));
            
            items.add(resObj);
          }
        }
        
        // types is read only inside the non-empty list branch, so a reply with an empty or missing
        // list leaves types empty even when it carries a types block.
        final JSONObject tarray = json.optJSONObject("types");
        
        if(tarray != null)
        {
          if(tarray.length() != 0)
          {
            @SuppressWarnings("unchecked")
            final Iterator<String> keys = tarray.keys();
            
            while(keys.hasNext())
            {
              final String key  = keys.next();
              final JSONObject object = tarray.optJSONObject(key);
              if(object != null)
              {
                final SocrInfo resObj = new SocrInfo();
                resObj.setId(object.optLong("SocrId"));
                resObj.setLevel(object.optLong("SocrLevel"));
                resObj.setType(object.optLong("SocrType"));
                resObj.setSourceId(object.optLong("SocrSourceId"));
                resObj.setAbbr(object.optString("SocrAbbr"));
                resObj.setText(object.optString("SocrText"));
                
                // Each key maps to one SocrInfo, and the LinkedHashMap keeps the order in which
                // the iterator returned the keys.
                types.put(key, resObj);
              }
            }
          }
        }
      }
    }
  }
}
