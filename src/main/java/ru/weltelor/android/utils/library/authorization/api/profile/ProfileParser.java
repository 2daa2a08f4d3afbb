/*
 * Fills a LegacyProfile from the "info" object of a JSON response, after RequestInfo.parse has set
 * errorCode. String fields are copied only when present and not JSON null, while UserID and Gender
 * are always written.
 */
package ru.weltelor.android.utils.library.authorization.api.profile;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.authorization.model.LegacyProfile;

@SuppressWarnings("unused")
public final class ProfileParser extends RequestInfo {
    public LegacyProfile profile = new LegacyProfile();

    @Override
    public final void parse(JSONObject data) throws JSONException {
        super.parse(data);

        // Only an error code of 0 fills the profile. The source object here is "info", not
        // "profile".
        if (errorCode == 0) {
            // getJSONObject throws JSONException when "info" is absent, so a zero error code
            // without an info object fails the parse.
            JSONObject pr = data.getJSONObject("info");

            if (pr.has("FirstName") && !pr.isNull("FirstName")) {
                profile.firstName = pr.optString("FirstName");
            }

            if (pr.has("LastName") && !pr.isNull("LastName")) {
                profile.lastName = pr.optString("LastName");
            }

            if (pr.has("Birthday") && !pr.isNull("Birthday")) {
                profile.birthday = pr.optString("Birthday");
            }

            // optLong falls back to 0 when UserID is missing or not convertible, and the same
            // applies to Gender below.
            profile.userId = pr.optLong("UserID");

            if (pr.has("MidName") && !pr.isNull("MidName")) {
                profile.midName = pr.optString("MidName");
            }

            profile.gender = pr.optLong("Gender");
        }
    }
}
