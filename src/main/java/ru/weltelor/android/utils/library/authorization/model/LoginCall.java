/*
 * First step of AuthManager.login: sends the e-mail and password as an AuthRequest and returns the
 * AuthData from the response, which the rest of the chain saves and takes the token from.
 * Exceptions thrown here reach the Single as its error.
 */
package ru.weltelor.android.utils.library.authorization.model;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApi;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.authorization.api.request.AuthRequest;
import ru.weltelor.android.utils.library.authorization.api.response.ResponseAuth;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

final class LoginCall implements Callable {
    final AuthManager manager;
    final String email;
    final String password;
    final int authType;

    LoginCall(AuthManager manager, String email, String password) {
        this.manager = manager;
        this.email = email;
        this.password = password;
        this.authType = 1;

    }

    @Override
    public Object call() throws
            IOException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException,
            JSONException,
            RequestCancelledException,
            ServiceUnavailableException,
            AuthApiException,
            MccApiException {
        // Stored before the request because AuthDataSaver reads manager.email to fill
        // authLastEmail.
        manager.email = email;
        AuthApi api = manager.authApi;
        // The "Loginka_Auth" tag is the one AuthManager.cancel passes to dispatch; authType is
        // always 1.
        AuthRequest request = new AuthRequest(email, password, authType, "Loginka_Auth");
        AuthData data = ((ResponseAuth) api.api.execute(request, ResponseAuth.class)).auth;
        // A non-zero status is an authorization error code
        if (data.status != 0L) {
            // The code can be turned into a message with AuthManager.getErrorResId, e.g. status 5
            // maps to the not-activated string.
            throw new AuthApiException(data.status);
        }
        return data;
    }
}
