package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One size of a picture: its url and pixel size, as the "url", "width" and "height" keys.
 */
public class Photo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PhotoCreator();
    public String url = "";
    public long width;
    public long height;

    /**
     * A null object gives an empty photo.
     */
    public Photo(JSONObject json) {
        if (json != null) {
            url = json.optString("url");
            width = json.optLong("width");
            height = json.optLong("height");
        }
    }

    Photo(Parcel in) {
        url = in.readString();
        width = in.readLong();
        height = in.readLong();
    }

    final JSONObject toJson() throws JSONException {
        return new JSONObject().put("url", url).put("width", width).put("height", height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(width);
        dest.writeLong(height);
    }
}
