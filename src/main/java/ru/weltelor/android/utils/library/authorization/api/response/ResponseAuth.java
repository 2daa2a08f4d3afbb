/*
 * Wraps a response body together with its meta data and exposes the AuthData held by an
 * AuthParser.
 */
package ru.weltelor.android.utils.library.authorization.api.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;
import ru.weltelor.android.utils.library.authorization.api.profile.AuthParser;
import ru.weltelor.android.utils.library.authorization.model.AuthData;

public class ResponseAuth extends ResponseWithMeta {
    public AuthData auth;

    public ResponseAuth(ResponseBody body) throws IOException, JSONException {
        super(body);

        // The parser is handed to copyRequestInfo before its auth field is read, so whatever that
        // call stores in the parser is what this response exposes.
        AuthParser authParser = new AuthParser();
        copyRequestInfo(authParser);
        this.auth = authParser.auth;
    }
}
