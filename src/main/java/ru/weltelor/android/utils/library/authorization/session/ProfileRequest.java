/*
 * Wraps one profile fetch as a Callable: call passes the stored token to the manager's AuthApi and
 * returns whatever getProfile gives, typed as Object. Every exception it declares comes straight
 * from that call, as nothing is caught here.
 */
package ru.weltelor.android.utils.library.authorization.session;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.authorization.model.AuthManager;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Fetches the profile for a token through the manager's AuthApi, like ProfileFetchCall but holding
 * the manager directly. Reads only; never touches storage.
 */
public final class ProfileRequest implements Callable {
    /**
     * The manager is held, not its AuthApi, so authApi is read when call runs rather than when the
     * request is built.
     */
    final AuthManager manager;
    final String token;

    public ProfileRequest(AuthManager manager, String token) {
        this.manager = manager;
        this.token = token;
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
        // A null or expired token is not checked here; getProfile alone decides the outcome.
        return manager.authApi.getProfile(token);
    }
}
