/*
 * Reads a login reply: the envelope first through RequestInfo, then status, token and user id into
 * the one AuthData made with the parser, so parsing again overwrites that same object.
 */
package ru.weltelor.android.utils.library.authorization.api.profile;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.authorization.model.AuthData;

public final class AuthParser extends RequestInfo {
    public AuthData auth = new AuthData();

    @Override
    public final void parse(JSONObject data) throws JSONException {
        // Must run first, since it sets errorCode, which decides below whether the auth fields are
        // read.
        super.parse(data);

        // Filled only when the envelope reports no error; missing keys read as 0 and "".
        if (errorCode == 0) {
            auth.status = data.optLong("status");
            auth.token = data.optString("token");
            auth.userId = data.optString("userId");
        }
    }
}
