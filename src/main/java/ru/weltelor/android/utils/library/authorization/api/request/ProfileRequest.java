/*
 * Builds a request to the profile URL carrying action, profile and token as query parameters, and
 * turns the response body into a ResponseExtendedProfile.
 */
package ru.weltelor.android.utils.library.authorization.api.request;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;
import ru.weltelor.android.utils.library.authorization.api.AuthApi;
import ru.weltelor.android.utils.library.authorization.api.response.ResponseExtendedProfile;

public final class ProfileRequest extends BaseRequest {
    public ProfileRequest(String token, Object tag) {
        super();

        // The URL is read from AuthApi when the request is built, so a later setProfileUrl call
        // does not change this request.
        this.url = AuthApi.getProfileUrl();
        addQueryParam("action", "Profile");
        addQueryParam("profile", "general");
        addQueryParam("token", token);
        this.tag = tag;
    }

    @Override
    protected final ResponseSetter parseBody(ResponseBody body) throws IOException, JSONException {
        return new ResponseExtendedProfile(body);
    }
}
