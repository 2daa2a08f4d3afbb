package ru.weltelor.android.utils.library.authorization.api.request;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;
import ru.weltelor.android.utils.library.authorization.api.AuthApi;
import ru.weltelor.android.utils.library.authorization.api.response.ResponseAuth;

public final class AuthRequest extends BaseRequest {
    /**
     * The login URL is read once, here. Login and password are sent as form parameters of a
     * POST, and remember is sent as its decimal string.
     */
    public AuthRequest(String login, String password, int remember, Object tag) {
        super();

        url = AuthApi.getLoginUrl();
        retries = 1;
        addFormParam("email", login);
        addFormParam("password", password);
        addFormParam("remember", String.valueOf(remember));
        this.tag = tag;
    }

    @Override
    protected final ResponseSetter parseBody(ResponseBody body) throws IOException, JSONException {
        return new ResponseAuth(body);
    }
}
