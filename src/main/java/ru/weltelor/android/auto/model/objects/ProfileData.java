package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The user's profile on the service; a banned user may not add ads. Read from "banned" (1 or
 * true means banned).
 */
public class ProfileData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ProfileDataCreator();
    public boolean banned;

    /**
     * A null object gives a profile that is not banned.
     */
    public ProfileData(JSONObject json) {
        banned = json != null && (json.optLong("banned") == 1L || json.optBoolean("banned"));
    }

    ProfileData(Parcel in) {
        banned = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(banned ? 1 : 0);
    }
}
