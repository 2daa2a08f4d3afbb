/*
 * Wraps a response body together with its meta data and keeps the LegacyProfile held by a
 * ProfileParser in a private field.
 */
package ru.weltelor.android.utils.library.authorization.api.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;
import ru.weltelor.android.utils.library.authorization.api.profile.ProfileParser;
import ru.weltelor.android.utils.library.authorization.model.LegacyProfile;

@SuppressWarnings("unused")
public class ResponseProfile extends ResponseWithMeta {
    private LegacyProfile profile;

    public ResponseProfile(ResponseBody body) throws IOException, JSONException {
        super(body);

        // The parser goes through copyRequestInfo before its profile is taken. That profile starts
        // as a new LegacyProfile, so the field is never null.
        ProfileParser profileParser = new ProfileParser();
        copyRequestInfo(profileParser);
        this.profile = profileParser.profile;
    }
}
