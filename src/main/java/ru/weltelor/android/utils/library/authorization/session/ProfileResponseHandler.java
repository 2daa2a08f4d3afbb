/*
 * Stores a fetched profile in the auth preferences: call takes the Profile, writes the storage
 * version and then each profile field under its extProfile key, and applies everything as one
 * edit.
 */
package ru.weltelor.android.utils.library.authorization.session;

import android.content.SharedPreferences;

import ru.weltelor.android.utils.library.authorization.model.AuthManager;
import ru.weltelor.android.utils.library.authorization.model.AuthStorage;
import ru.weltelor.android.utils.library.authorization.model.Profile;

import rx.functions.Action1;

/**
 * Writes the same keys as ProfileSaveAction. Both must change together so readProfile and
 * hasProfile see one layout. A null profile is rejected rather than stored.
 */
public final class ProfileResponseHandler implements Action1 {
    final AuthManager manager;

    public ProfileResponseHandler(AuthManager manager) {
        this.manager = manager;
    }

    @Override
        public void call(Object data) {
        // The cast comes before the null check: a non-Profile object fails here with
        // ClassCastException, while null passes the cast and is rejected below.
        Profile profile = (Profile) data;
        AuthStorage storage = manager.storage;
        if (profile == null) {
            throw new IllegalArgumentException("Profile data can not be null");
        }

        SharedPreferences.Editor editor = storage.getPrefs().edit();
        // The version is written into the same editor, so it is saved together with the fields in
        // the single apply.
        storage.writeVersion(editor);

        editor.putLong("extProfileGender", profile.gender);
        editor.putString("extProfileFirstName", profile.firstName);
        editor.putString("extProfileLastName", profile.lastName);
        editor.putString("extProfileBirthday", profile.birthday);
        editor.putString("extProfileMidName", profile.midName);
        AuthStorage.putPhoto(editor, profile.avatar, "_avatar");
        AuthStorage.putPhoto(editor, profile.smallAvatar, "_smallAvatar");
        AuthStorage.putPhoto(editor, profile.photo, "_photo");

        // apply saves in the background and reports no failure; commit would block and return
        // whether the write succeeded.
        editor.apply();
    }
}
