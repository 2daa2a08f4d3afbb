/*
 * Fetch step wrapped by ProfileLoadMapper: when the inner Single is subscribed it asks authApi for
 * the profile of the token TokenExtractor passed on, and its result goes to ProfileSaveAction,
 * which casts it to Profile. It reaches the AuthManager through the mapper that created it, and
 * its exceptions become the Single's error.
 */
package ru.weltelor.android.utils.library.authorization.model;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

final class ProfileFetchCall implements Callable {
    final ProfileLoadMapper loader;
    final String token;

    ProfileFetchCall(ProfileLoadMapper loader, String token) {
        this.loader = loader;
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
        return loader.manager.authApi.getProfile(token);
    }
}
