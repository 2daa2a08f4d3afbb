/*
 * Entry point for login, logout and reading the stored account: login chains LoginCall,
 * AuthDataSaver, TokenExtractor, ProfileLoadMapper and ProfileSaveAction into one Single, and they
 * all share this object's storage, authApi and email. Every AuthManager uses the one static
 * AuthStorage, so all of them read and write the same "authorization" preference file.
 */
package ru.weltelor.android.utils.library.authorization.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.util.Map;

import ru.weltelor.android.utils.library.Strings;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.authorization.api.AuthApi;

import rx.Single;

public final class AuthManager {
    public AuthStorage storage;
    public AuthApi authApi = new AuthApi(new ApiClient(new ResponseChecker()));;
    String email;
    @SuppressLint("UseSparseArrays")
    private static final Map errorMessages = new ErrorCodeMap();

    public AuthManager(Context context) {
        // The first Context given creates the shared storage; later ones are not used for it.
        if (AuthStorage.instance == null) {
            AuthStorage.instance = new AuthStorage(context, "authorization");
        }
        this.storage = AuthStorage.instance;
    }

    public Single login(String email, String password) {
        // Single.fromCallable is lazy, so no request runs until the caller subscribes, and an
        // error at any step skips the steps after it.
        return Single.fromCallable(new LoginCall(this, email, password))
                .doOnSuccess(new AuthDataSaver(this))
                .map(new TokenExtractor(this))
                .flatMap(new ProfileLoadMapper(this))
                .doOnSuccess(new ProfileSaveAction(this));
    }

    /**
     * Auth calls then use the given client (the app's shared one) instead of the bare default.
     */
    public void setApiClient(ApiClient apiClient) {
        authApi.api = apiClient;
    }

    /**
     * Cancels the login and profile requests still running, by their tags.
     */
    public void cancel() {
        authApi.dispatch("Loginka_Auth");
        authApi.dispatch("Passport_Profile");
    }

    public void logout() {
        AuthStorage storage = this.storage;
        // Everything is cleared except the last used e-mail
        String lastEmail = storage.readLastEmail();
        SharedPreferences.Editor editor = storage.getPrefs().edit();
        AuthStorage.clearAll(editor);
        storage.writeVersion(editor);
        // readLastEmail yields "" when none was stored, so this key always exists after logout
        // while the token and user id keys are gone, which makes isAuthorized false.
        editor.putString("authLastEmail", lastEmail);
        editor.apply();
    }

    public Photo2 getAvatar() {
        return storage.readProfile().avatar;
    }

    public static boolean hasAvatar(Photo2 avatar){
        // readPhoto stores "" for a missing url, so an avatar that was never saved gives false
        // here.
        return avatar != null && !TextUtils.isEmpty(avatar.url);
    }

    public String getFullName() {
        Profile profile = storage.readProfile();
        StringBuilder builder = new StringBuilder();

        // A separator space is added only when text already precedes and the next part is
        // non-empty; e.g. "Ivan", "", "Petrov" gives "Ivan Petrov", and "", "", "Petrov" gives
        // "Petrov".
        builder.append(profile.firstName).append(builder.length() == 0 || profile.midName.length() == 0 ? "" : " ")
                .append(profile.midName).append(builder.length() == 0 || profile.lastName.length() == 0 ? "" : " ")
                .append(profile.lastName);

        return builder.toString();
    }

    @StringRes
    public static int getErrorResId(long errorCode) {
        // errorCode is boxed to a Long, matching ErrorCodeMap's keys; e.g. 3 gives the invalid
        // e-mail or password string and 42 falls back to the unknown-error string.
        Integer resId = (Integer) errorMessages.get(errorCode);
        if (resId == null) resId = Strings.auth_error_unknown;
        return resId;
    }
}
