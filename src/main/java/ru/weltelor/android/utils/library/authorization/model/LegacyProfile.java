/*
 * Pre-version-2 profile fields that StorageMigration reads and writes back.
 */
package ru.weltelor.android.utils.library.authorization.model;

public final class LegacyProfile {
    public String firstName = "";
    public String lastName = "";
    public String midName = "";
    public String birthday = "";
    public long gender;
    public long userId;
}
