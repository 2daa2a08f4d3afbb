package ru.weltelor.android.location.library.api.inline.request;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.inline.response.ResponseSubordinateObjects;
import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;

public final class SubordinateQueryRequest extends BaseRequest
{
  /**
   * @param code  код объекта, подчиненные которого запрашиваются
   * @param query введенный текст
   * @param types id типов объектов через запятую
   */
  public SubordinateQueryRequest(final String code, final String query, final String types,
                                 final int limit, final long timeout,
                                 final boolean withChildren, final boolean withParents,
                                 final String tag)
  {
    super();
    // Same endpoint as the address details, told apart by the type parameter.
    url = "https://location-service.example/service/api/location/address";
    addQueryParam("type", "subordinate");
    addQueryParam("code", code);
    addQueryParam("query", query);
    addQueryParam("types", types);
    addQueryParam("limit", String.valueOf(limit));
    addQueryParam("timeout", String.valueOf(timeout));
    addQueryParam("children", withChildren ? "1" : "0");
    addQueryParam("parents", withParents ? "1" : "0");
    this.tag = tag;
  }

  @Override
  public final ResponseSetter parseBody(final ResponseBody body) 
      throws IOException, JSONException
  {
    return new ResponseSubordinateObjects(body);
  }
}
