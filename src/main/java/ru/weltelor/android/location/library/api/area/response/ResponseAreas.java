/*
 * Wraps an area-list reply body and keeps the areas list read from an AreaListParser once
 * copyRequestInfo has been given that parser.
 */
package ru.weltelor.android.location.library.api.area.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.area.parse.AreaListParser;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public class ResponseAreas extends ResponseWithMeta
{
  private List areas;
  
  public ResponseAreas(final ResponseBody body) 
      throws IOException, JSONException
  {
    super(body);
    final AreaListParser parser = new AreaListParser();
    copyRequestInfo(parser);
    // Keeps the parser's list reference, not a copy.
    areas = parser.areas;
  }
}
