/*
 * SharedPreferences-backed store for the login result and user profile, shared through the static
 * instance AuthManager creates. Read methods fill absent keys with 0 or "" and return null when a
 * key holds a value of another type; write helpers take an editor so callers batch their puts and
 * apply once. StorageMigration, supplied by createMigration, carries data over from older layouts.
 */
package ru.weltelor.android.utils.library.authorization.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import ru.weltelor.android.utils.library.versioning.UpgradeHandler;
import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

public final class AuthStorage extends VersionedPreferences {
    static AuthStorage instance;
    /**
     * Raw list of AuthStateListener objects; AuthStateWatcher casts it when notifying.
     */
    public ArrayList listeners;
    public AuthStateWatcher preferenceListener;

    public AuthStorage(Context context, String storageName) {
        super(context, storageName, 2, true);
        getPrefs().edit().putInt("v", version).apply();
        listeners = new ArrayList();
    }

    public AuthData getAccount() {
        AuthData auth = new AuthData();
        SharedPreferences prefs = getPrefs();

        // SharedPreferences getLong and getString throw ClassCastException when the key holds
        // another type, such as an int status from an older layout; the caller then gets null
        // instead of partial data.
        try {
            auth.status = prefs.getLong("authStatus", 0);
            auth.token = prefs.getString("authToken", "");
            auth.userId = prefs.getString("authUserId", "");
        } catch (ClassCastException e) {
            auth = null;
        }
        return auth;
    }

    public String readLastEmail() {
        SharedPreferences prefs = getPrefs();
        String email;

        try {
            email = prefs.getString("authLastEmail", "");
        } catch (ClassCastException e) {
            email = "";
        }
        return email;
    }

    @Override
    protected void onReset() {

    }

    public Profile readProfile() {
        Profile profile = new Profile();
        SharedPreferences prefs = getPrefs();

        try {
            profile.firstName = prefs.getString("extProfileFirstName", "");
            profile.midName = prefs.getString("extProfileMidName", "");
            profile.lastName = prefs.getString("extProfileLastName", "");
            profile.birthday = prefs.getString("extProfileBirthday", "");
            profile.gender = prefs.getLong("extProfileGender", 0);
            // Photo keys are a prefix plus a suffix, e.g. "photoUrl" + "_avatar" gives
            // "photoUrl_avatar".
            profile.avatar = readPhoto(prefs, "_avatar");
            profile.smallAvatar = readPhoto(prefs, "_smallAvatar");
            profile.photo = readPhoto(prefs, "_photo");
        } catch (ClassCastException e) {
            profile = null;
        }
        return profile;
    }

    public static void putPhoto(SharedPreferences.Editor editor, Photo2 photo, String name) {
        // A null photo writes nothing, so readPhoto later returns a Photo2 of zeros and empty
        // strings.
        if (photo != null) {
            editor.putLong("photoWidth" + name, photo.width);
            editor.putLong("photoHeight" + name, photo.height);
            editor.putLong("photoSize" + name, photo.size);
            editor.putString("photoMime" + name, photo.mimeType);
            editor.putString("photoUrl" + name, photo.url);
        }
    }

    private static Photo2 readPhoto(SharedPreferences prefs, String name) {
        Photo2 photo = new Photo2();
        photo.width = prefs.getLong("photoWidth" + name, 0);
        photo.height = prefs.getLong("photoHeight" + name, 0);
        photo.size = prefs.getLong("photoSize" + name, 0);
        photo.mimeType = prefs.getString("photoMime" + name, "");
        photo.url = prefs.getString("photoUrl" + name, "");
        return photo;
    }

    @Override
    protected void onUpgrade() {

    }

    public boolean isAuthorized() {
        SharedPreferences prefs = getPrefs();

        // Only key presence counts, not values; AuthDataSaver writes all four at once and logout
        // removes all but the e-mail.
        return prefs.contains("authUserId")
                && prefs.contains("authToken")
                && prefs.contains("authLastEmail")
                && prefs.contains("authStatus");
    }

    public boolean hasProfile() {
        SharedPreferences prefs = getPrefs();

        // Photo keys are not required; these five are exactly the ones ProfileSaveAction always
        // writes.
        return prefs.contains("extProfileGender")
                && prefs.contains("extProfileBirthday")
                && prefs.contains("extProfileFirstName")
                && prefs.contains("extProfileMidName")
                && prefs.contains("extProfileLastName");
    }

    static void clearAll(SharedPreferences.Editor editor) {
        // The clear is applied at once; puts made later on the same editor go in with the caller's
        // own apply.
        editor.clear().apply();
    }

    public final void writeVersion(SharedPreferences.Editor editor) {
        if (!isVersionCurrent()) {
            editor.putInt("v", version);
        }
    }

    @Override
    protected UpgradeHandler createMigration(int oldVersion) {
        return new StorageMigration(this, oldVersion);
    }
}
