/*
 * Wraps an address-details reply body and exposes the AddressDetails produced by an
 * AddressDetailsParser.
 */
package ru.weltelor.android.location.library.api.address.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.address.parse.AddressDetailsParser;
import ru.weltelor.android.location.library.model.address.AddressDetails;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public class ResponseAddressDetails extends ResponseWithMeta
{
  public AddressDetails details;
  
  public ResponseAddressDetails(final ResponseBody body) 
      throws IOException, JSONException
  {
    super(body);
    final AddressDetailsParser parser = new AddressDetailsParser();
    // The parser goes to copyRequestInfo before its details field is read, because reading it
    // earlier would yield the parser's initial value.
    copyRequestInfo(parser);
    
    details = parser.details;
  }
}
