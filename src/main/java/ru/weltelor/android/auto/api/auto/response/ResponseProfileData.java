/*
 * Reads the user's profile: after copyRequestInfo gets a plain RequestInfo, the "profile" object
 * of the inherited json goes to ProfileData.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.model.objects.ProfileData;
import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * The user's profile on the service, from the "profile" object.
 */
public class ResponseProfileData extends ResponseWithMeta {
    public ProfileData profileData;

    public ResponseProfileData(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        // optJSONObject gives null when "profile" is absent or not an object, and that null is
        // passed on to ProfileData.
        profileData = new ProfileData(json.optJSONObject("profile"));
    }
}
