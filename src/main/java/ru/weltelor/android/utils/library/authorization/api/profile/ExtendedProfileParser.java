/*
 * Fills a Profile from a JSON response. The inherited RequestInfo.parse runs first and sets
 * errorCode. When the code allows it, the "profile" object then supplies the name parts, birthday,
 * gender and three images. parseImage turns each image object into a Photo2, substituting an empty
 * one when the object is missing.
 */
package ru.weltelor.android.utils.library.authorization.api.profile;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.authorization.model.Photo2;
import ru.weltelor.android.utils.library.authorization.model.Profile;

@SuppressWarnings("unused")
public final class ExtendedProfileParser extends RequestInfo {
    public Profile profile = new Profile();

    @Override
    public final void parse(JSONObject data) throws JSONException {
        super.parse(data);

        // Fields are filled only when the error code is 0. Otherwise profile keeps the defaults of
        // a new Profile.
        if (errorCode == 0) {
            // getJSONObject throws JSONException when "profile" is absent or not an object, so a
            // zero error code with no profile object fails the whole parse.
            JSONObject pr = data.getJSONObject("profile");

            //name
            if (pr.has("FirstName") && !pr.isNull("FirstName")) {
                profile.firstName = pr.optString("FirstName");
            }
            if (pr.has("LastName") && !pr.isNull("LastName")) {
                profile.lastName = pr.optString("LastName");
            }
            if (pr.has("MidName") && !pr.isNull("MidName")) {
                profile.midName = pr.optString("MidName");
            }
            if (pr.has("Birthday") && !pr.isNull("Birthday")) {
                profile.birthday = pr.optString("Birthday");
            }
            // Gender has no guard: optLong yields 0 when the key is missing or cannot be
            // converted, so 0 overwrites any default.
            profile.gender = pr.optLong("Gender");

            //images
            profile.avatar = parseImage(pr.optJSONObject("Avatar"));
            profile.smallAvatar = parseImage(pr.optJSONObject("AvatarSmall"));
            profile.photo = parseImage(pr.optJSONObject("Photo"));
        }
    }

    /**
     * Always returns a new Photo2. Missing numeric keys become 0 through optLong, and missing
     * string keys become the empty string through optString.
     */
    private static Photo2 parseImage(JSONObject data) {
        Photo2 photo = new Photo2();
        if (data != null) {
            photo.width = data.optLong("w");
            photo.height = data.optLong("h");
            photo.size = data.optLong("size");
            photo.mimeType = data.optString("mime");
            photo.url = data.optString("url");
        }
        return photo;
    }
}
