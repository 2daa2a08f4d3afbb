/*
 * Moves stored data into the version-2 layout: beforeUpgrade captures the old values into fields
 * and afterUpgrade writes them back, so the two must run in that order on one instance. Old
 * numbers are read as ints and rewritten as longs, which AuthStorage's getLong calls then read.
 * Both steps do nothing once version is 2 or more.
 */
package ru.weltelor.android.utils.library.authorization.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import ru.weltelor.android.utils.library.IntClamp;
import ru.weltelor.android.utils.library.versioning.UpgradeHandler;

final class StorageMigration extends UpgradeHandler {
    private String legacyEmail;
    private AuthData legacyAuth;
    private LegacyProfile legacyProfile;
    private Profile legacyExtProfile;
    final AuthStorage storage;

    public StorageMigration(AuthStorage storage, int oldVersion) {
        super(storage, oldVersion);
        this.storage = storage;
    }

    @Override
    public void beforeUpgrade(SharedPreferences prefs) {
        if (version < 2) {
            // Any key holding an unexpected type makes getInt or getString throw
            // ClassCastException, e.g. a status already stored as a long; all captured values are
            // then dropped and afterUpgrade restores nothing.
            try {
                legacyEmail = prefs.getString("authLastEmail", "");

                legacyAuth = new AuthData();
                legacyAuth.status = prefs.getInt("authStatus", 0);
                legacyAuth.token = prefs.getString("authToken", "");
                legacyAuth.userId = prefs.getString("authUserId", "");

                legacyProfile = new LegacyProfile();
                legacyProfile.firstName = prefs.getString("profileFirstName", "");
                legacyProfile.midName = prefs.getString("profileMidName", "");
                legacyProfile.lastName = prefs.getString("profileLastName", "");
                legacyProfile.birthday = prefs.getString("profileBirthday", "");
                // gender and userId are int reads widened into LegacyProfile's long fields.
                legacyProfile.gender = prefs.getInt("profileGender", 0);
                legacyProfile.userId = prefs.getInt("profileUserID", 0);

                legacyExtProfile = new Profile();
                legacyExtProfile.firstName = prefs.getString("extProfileFirstName", "");
                legacyExtProfile.midName = prefs.getString("extProfileMidName", "");
                legacyExtProfile.lastName = prefs.getString("extProfileLastName", "");
                legacyExtProfile.birthday = prefs.getString("extProfileBirthday", "");
                legacyExtProfile.gender = prefs.getInt("extProfileGender", IntClamp.toInt(0L));
                legacyExtProfile.avatar = readPhoto(prefs, "_avatar");
                legacyExtProfile.smallAvatar = readPhoto(prefs, "_smallAvatar");
                legacyExtProfile.photo = readPhoto(prefs, "_photo");
            } catch (ClassCastException e) {
                legacyEmail = null;
                legacyAuth = null;
                legacyProfile = null;
                legacyExtProfile = null;
            }
        }
    }

    /**
     * Same key scheme as AuthStorage.readPhoto but with int reads, matching the older layout.
     */
    private static Photo2 readPhoto(SharedPreferences prefs, String name) {
        Photo2 photo = new Photo2();
        // Missing keys give 0 and "", so a photo never stored comes back as an empty Photo2 rather
        // than null.
        photo.width = prefs.getInt("photoWidth" + name, 0);
        photo.height = prefs.getInt("photoHeight" + name, 0);
        photo.size = prefs.getInt("photoSize" + name, 0);
        photo.mimeType = prefs.getString("photoMime" + name, "");
        photo.url = prefs.getString("photoUrl" + name, "");
        return photo;
    }

    @Override
    public void afterUpgrade(SharedPreferences prefs) {
        if (version < 2) {
            SharedPreferences.Editor editor = prefs.edit();

            // An empty or missing e-mail is not written back.
            if (!TextUtils.isEmpty(legacyEmail)) {
                editor.putString("authLastEmail", legacyEmail);
            }
            // Auth data is written back only if at least one of status, token and user id is set;
            // e.g. status 0 with an empty token and user id is skipped.
            if (legacyAuth != null && !(legacyAuth.status == 0 && TextUtils.isEmpty(legacyAuth.token) && TextUtils.isEmpty(legacyAuth.userId))) {
                editor.putLong("authStatus", legacyAuth.status);
                editor.putString("authToken", legacyAuth.token);
                editor.putString("authUserId", legacyAuth.userId);
            }
            // The older profile keys are kept under their own names, now with gender and userId as
            // longs; an all-default profile is skipped.
            if (legacyProfile != null && !(legacyProfile.userId == 0 && TextUtils.isEmpty(legacyProfile.firstName) && TextUtils.isEmpty(legacyProfile.lastName) && TextUtils.isEmpty(legacyProfile.midName) && TextUtils.isEmpty(legacyProfile.birthday) && legacyProfile.gender == 0)) {
                editor.putLong("profileGender", legacyProfile.gender);
                editor.putLong("profileUserID", legacyProfile.userId);
                editor.putString("profileFirstName", legacyProfile.firstName);
                editor.putString("profileLastName", legacyProfile.lastName);
                editor.putString("profileBirthday", legacyProfile.birthday);
                editor.putString("profileMidName", legacyProfile.midName);
            }
            // Photos do not count in this emptiness test, so a profile that has only photos is
            // dropped.
            if (legacyExtProfile != null && !(TextUtils.isEmpty(legacyExtProfile.firstName) && TextUtils.isEmpty(legacyExtProfile.lastName) && TextUtils.isEmpty(legacyExtProfile.midName) && TextUtils.isEmpty(legacyExtProfile.birthday) && legacyExtProfile.gender == 0)) {
                editor.putLong("extProfileGender", legacyExtProfile.gender);
                editor.putString("extProfileFirstName", legacyExtProfile.firstName);
                editor.putString("extProfileLastName", legacyExtProfile.lastName);
                editor.putString("extProfileBirthday", legacyExtProfile.birthday);
                editor.putString("extProfileMidName", legacyExtProfile.midName);
                // Each photo here is a non-null Photo2 from readPhoto, so its keys are always
                // written, even when all its values are zero.
                AuthStorage.putPhoto(editor, legacyExtProfile.avatar, "_avatar");
                AuthStorage.putPhoto(editor, legacyExtProfile.smallAvatar, "_smallAvatar");
                AuthStorage.putPhoto(editor, legacyExtProfile.photo, "_photo");
            }
            editor.apply();
        }
    }
}
