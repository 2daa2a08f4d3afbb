/*
 * Builds the Brands request, sending region, rubric and subrubric as query parameters, and wraps
 * the response body in a ResponseBrands. It overrides parseBody directly rather than going through
 * ReflectiveRequest.
 */
package ru.weltelor.android.auto.api.auto.request2;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.response.ResponseBrands;
import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;

public final class BrandsRequest extends BaseRequest
{
    /**
     * Values are added exactly as given. Unlike toParams, no empty values are filtered out here.
     */
    public BrandsRequest(String regId, String rubric, String subrubric, String tag)
    {
        this.url = App.getApiUrl();
        addQueryParam("action", "Brands");
        addQueryParam("v", App.getAppId());
        addQueryParam("regid", regId);
        addQueryParam("rubric", rubric);
        addQueryParam("subrubric", subrubric);
        this.tag = tag;
    }

    @Override
    protected final ResponseSetter parseBody(ResponseBody response) throws IOException, JSONException
    {
        return new ResponseBrands(response);
    }
}
