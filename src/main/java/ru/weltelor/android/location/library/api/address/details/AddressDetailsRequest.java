/*
 * Describes an address-details lookup for one code and turns the reply body into a
 * ResponseAddressDetails.
 */
package ru.weltelor.android.location.library.api.address.details;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.address.response.ResponseAddressDetails;
import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;

public final class AddressDetailsRequest extends BaseRequest
{
  public AddressDetailsRequest(final String code, final String tag)
  {
    super();
    url = "https://location-service.example/service/api/location/address";
    // Every request of this class carries type=details, so only the code differs between
    // instances.
    addQueryParam("type", "details");
    addQueryParam("code", code);
    this.tag = tag;
  }

  @Override
  public final ResponseSetter parseBody(final ResponseBody body) 
      throws IOException, JSONException
  {
    // Parsing runs inside the ResponseAddressDetails constructor, so its IOException or
    // JSONException propagates from this method.
    return new ResponseAddressDetails(body);
  }
}
