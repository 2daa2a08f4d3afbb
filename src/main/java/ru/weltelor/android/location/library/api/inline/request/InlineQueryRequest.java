package ru.weltelor.android.location.library.api.inline.request;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.inline.response.ResponseQuery;
import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;

public final class InlineQueryRequest extends BaseRequest
{
  /**
   * @param code  код региона, в котором ищется адрес
   * @param query введенный текст
   * @param types id типов объектов через запятую
   */
  public InlineQueryRequest(final String code, final String query, final String types,
                            final int limit, final long timeout, final String tag)
  {
    super();
    // Same endpoint as the address details, told apart by the type parameter.
    url = "https://location-service.example/service/api/location/address";
    addQueryParam("type", "inline");
    addQueryParam("code", code);
    addQueryParam("query", query);
    addQueryParam("types", types);
    addQueryParam("limit", String.valueOf(limit));
    addQueryParam("timeout", String.valueOf(timeout));
    this.tag = tag;
  }

  @Override
  public final ResponseSetter parseBody(final ResponseBody body) 
      throws IOException, JSONException
  {
    return new ResponseQuery(body);
  }
}
