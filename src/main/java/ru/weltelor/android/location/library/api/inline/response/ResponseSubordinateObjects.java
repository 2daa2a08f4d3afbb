/*
 * Response for a subordinate-objects query. The body goes to the base class, then the count, items
 * and types of an InlineResultParser are wrapped into an InlineSearchResult.
 */
package ru.weltelor.android.location.library.api.inline.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.inline.InlineSearchResult;
import ru.weltelor.android.location.library.api.inline.parse.InlineResultParser;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public class ResponseSubordinateObjects extends ResponseWithMeta
{
  /**
   * Items are InlineObject entries; types maps each type key to its SocrInfo.
   */
  public InlineSearchResult result;
  
  public ResponseSubordinateObjects(final ResponseBody body) 
      throws IOException, JSONException
  {
    super(body);
    final InlineResultParser parser = new InlineResultParser();
    // The three values are read only after copyRequestInfo has been given the parser; a thrown
    // IOException or JSONException leaves no response object.
    copyRequestInfo(parser);
    result = new InlineSearchResult();
    result.setCount(parser.count);
    result.setItems(parser.items);
    result.setTypes(parser.types);
  }
}
