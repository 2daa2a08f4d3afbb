/*
 * Keeps the login and profile endpoint addresses as static state and fetches a user profile
 * through the ApiClient handed to the constructor. Request classes read these URLs when they are
 * constructed, so a setter call affects only requests built after it. getProfile wraps the token
 * in a ProfileRequest and passes it to api.execute together with the expected response class. It
 * then returns the Profile that ResponseExtendedProfile built from the response body.
 */
package ru.weltelor.android.utils.library.authorization.api;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.request.ProfileRequest;
import ru.weltelor.android.utils.library.authorization.api.response.ResponseExtendedProfile;
import ru.weltelor.android.utils.library.authorization.model.Profile;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class AuthApi extends MainThreadDispatcher {
    /**
     * Static, so one value is shared by every AuthApi instance and by every AuthRequest built
     * after a setLoginUrl call.
     */
    private static String loginUrl = "https://login.example/service/api/auth/public/1/login/";

    public static String getLoginUrl() {
        return loginUrl;
    }

    public static void setLoginUrl(String url) {
        loginUrl = url;
    }

    private static String profileUrl = "https://api.example/service/api/passport/v1/";

    public static String getProfileUrl() {
        return profileUrl;
    }

    public static void setProfileUrl(String url) {
        profileUrl = url;
    }

    public AuthApi(ApiClient api) {
        super(api);
    }

    public final Profile getProfile(String token) throws IllegalAccessException, InvocationTargetException, InstantiationException, IOException, JSONException, NoSuchMethodException, RequestCancelledException, ServiceUnavailableException, MccApiException, AuthApiException {
        // The second argument becomes the request's tag. The URL and query parameters are fixed
        // inside the ProfileRequest constructor.
        ProfileRequest rawProfileRequest = new ProfileRequest(token, "Passport_Profile");
        // The cast relies on execute returning an instance of the class passed as its second
        // argument.
        ResponseExtendedProfile rawExtendedProfile = (ResponseExtendedProfile) api.execute(rawProfileRequest, ResponseExtendedProfile.class);
        return rawExtendedProfile.profile;
    }
}
