/*
 * Wraps a response body together with its meta data and exposes the Profile held by an
 * ExtendedProfileParser.
 */
package ru.weltelor.android.utils.library.authorization.api.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;
import ru.weltelor.android.utils.library.authorization.api.profile.ExtendedProfileParser;
import ru.weltelor.android.utils.library.authorization.model.Profile;

@SuppressWarnings("unused")
public class ResponseExtendedProfile extends ResponseWithMeta {
    public Profile profile;

    public ResponseExtendedProfile(ResponseBody body) throws IOException, JSONException {
        super(body);

        // The parser goes through copyRequestInfo before its profile is taken. That profile is
        // never null, because the parser initialises it with a new Profile.
        ExtendedProfileParser extendedProfileParser = new ExtendedProfileParser();
        copyRequestInfo(extendedProfileParser);
        profile = extendedProfileParser.profile;
    }
}
