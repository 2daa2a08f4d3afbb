/*
 * Reads the "details" object of an address response into an AddressDetails.
 */
package ru.weltelor.android.location.library.api.address.parse;

import org.json.JSONObject;

import ru.weltelor.android.location.library.model.address.AddressDetails;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

public final class AddressDetailsParser extends RequestInfo
{
  /**
   * Stays null when the response holds no "details" object.
   */
  public AddressDetails details;
  
  @Override
  public final void parseJson(final JSONObject json)
  {
    // optJSONObject gives null for a missing key and for a non-object value, so both skip the
    // block.
    final JSONObject object = json.optJSONObject("details");
    
    if(object != null)
    {
      details = new AddressDetails();
      // optString yields "" for a missing field, so an absent id, name, parent or text comes out
      // as an empty string.
      details.setId(object.optString("id"));
      details.setName(object.optString("name"));
      details.setParentId(object.optString("parent"));
      details.setText(object.optString("text"));
    }
  }
}
