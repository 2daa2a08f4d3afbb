/*
 * Wraps a city-list reply body and keeps the cities list taken from a CityListParser.
 */
package ru.weltelor.android.location.library.api.address.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.address.parse.CityListParser;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public class ResponseCityList extends ResponseWithMeta
{
  private List cities;
  
  public ResponseCityList(final ResponseBody body) 
      throws IOException, JSONException
  {
    super(body);
    final CityListParser parser = new CityListParser();
    // copyRequestInfo must receive the parser before cities is read, because the list is taken
    // from the parser only after that call.
    copyRequestInfo(parser);
    cities = parser.cities;
  }
}
