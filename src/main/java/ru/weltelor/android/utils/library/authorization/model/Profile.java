/*
 * User profile kept under the extProfile keys; names and birthday default to empty strings, photos
 * start null until assigned.
 */
package ru.weltelor.android.utils.library.authorization.model;

public final class Profile {
    public String firstName = "";
    public String lastName = "";
    public String midName = "";
    public String birthday = "";
    public long gender;
    public Photo2 avatar;
    public Photo2 smallAvatar;
    public Photo2 photo;
}
