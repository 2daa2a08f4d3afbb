/*
 * Wraps a street-list reply body and repackages the StreetListParser's names map and total into
 * one AddressData.
 */
package ru.weltelor.android.location.library.api.address.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.address.AddressData;
import ru.weltelor.android.location.library.api.address.parse.StreetListParser;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public class ResponseStreetList extends ResponseWithMeta
{
  private AddressData streets;
  
  public ResponseStreetList(final ResponseBody body) 
      throws IOException, JSONException
  {
    super(body);
    streets = new AddressData();
    final StreetListParser parser = new StreetListParser();
    copyRequestInfo(parser);
    // Both setters run after copyRequestInfo, and the parser's map replaces the empty one
    // AddressData created.
    streets.setNames(parser.names);
    streets.setTotal(parser.total);
  }
}
