/*
 * Response for an inline address query. The constructor passes the body to the base class, then
 * wraps the count and items of a SubordinateObjectsParser into an InlineResult.
 */
package ru.weltelor.android.location.library.api.inline.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.inline.InlineResult;
import ru.weltelor.android.location.library.api.inline.parse.SubordinateObjectsParser;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public class ResponseQuery extends ResponseWithMeta
{
  /**
   * Items are CityRecord objects, each with its parent codes.
   */
  public InlineResult result;
  
  public ResponseQuery(final ResponseBody body) 
      throws IOException, JSONException
  {
    super(body);
    final SubordinateObjectsParser parser = new SubordinateObjectsParser();
    // count and items are read only after the parser has gone through copyRequestInfo. An
    // IOException or JSONException escapes the constructor, so no response object exists then.
    copyRequestInfo(parser);
    result = new InlineResult();
    result.setCount(parser.count);
    result.setItems(parser.items);
  }
}
