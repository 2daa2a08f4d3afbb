/*
 * Last step of login: writes the fetched profile's names, birthday, gender and photos into the
 * shared storage.
 */
package ru.weltelor.android.utils.library.authorization.model;

import android.content.SharedPreferences;

import rx.functions.Action1;

final class ProfileSaveAction implements Action1 {
    final AuthManager manager;

    ProfileSaveAction(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object arg) {
        Profile data = (Profile) arg;
        AuthStorage storage = manager.storage;

        if (data == null) {
            throw new IllegalArgumentException("Profile data can not be null");
        }
        // There is no clear here, so the auth keys AuthDataSaver wrote survive; this apply is what
        // makes hasProfile true, letting AuthStateWatcher report the login.
        SharedPreferences.Editor editor = storage.getPrefs().edit();

        storage.writeVersion(editor);

        editor.putLong("extProfileGender", data.gender);
        editor.putString("extProfileFirstName", data.firstName);
        editor.putString("extProfileLastName", data.lastName);
        editor.putString("extProfileBirthday", data.birthday);
        editor.putString("extProfileMidName", data.midName);
        // A null photo leaves its keys absent.
        AuthStorage.putPhoto(editor, data.avatar, "_avatar");
        AuthStorage.putPhoto(editor, data.smallAvatar, "_smallAvatar");
        AuthStorage.putPhoto(editor, data.photo, "_photo");

        editor.apply();
    }
}
