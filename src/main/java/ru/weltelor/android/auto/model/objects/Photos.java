/*
 * Groups four sizes of one picture and moves them between JSON and a Parcel. Both constructors and
 * both writers handle main, preview, image and full in that order. Each size is delegated to
 * Photo, so a missing or null size turns into an empty Photo rather than null.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sizes of one picture, from the "main", "preview", "image" and "full" objects. A missing size
 * is an empty Photo, never null.
 */
public class Photos implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PhotosCreator();
    public Photo main;
    public Photo preview;
    public Photo image;
    public Photo full;

    public Photos() {
        this((JSONObject) null);
    }

    public Photos(JSONObject json) {
        // A null object becomes an empty one, so each optJSONObject below returns null and each
        // Photo comes out empty.
        JSONObject o = json == null ? new JSONObject() : json;
        main = new Photo(o.optJSONObject("main"));
        preview = new Photo(o.optJSONObject("preview"));
        image = new Photo(o.optJSONObject("image"));
        full = new Photo(o.optJSONObject("full"));
    }

    /**
     * Each Photo reads its url, width and height straight from the Parcel with no type marker. The
     * four sizes must therefore be read in writeToParcel's order: main, preview, image, full.
     */
    Photos(Parcel in) {
        main = new Photo(in);
        preview = new Photo(in);
        image = new Photo(in);
        full = new Photo(in);
    }

    /**
     * The same keys the JSON constructor reads.
     */
    public final JSONObject toJson() throws JSONException {
        // An empty photo writes url "" with zero width and height. Reading that back through the
        // JSON constructor gives equal fields.
        return new JSONObject().put("main", main.toJson()).put("preview", preview.toJson())
                .put("image", image.toJson()).put("full", full.toJson());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        main.writeToParcel(dest, flags);
        preview.writeToParcel(dest, flags);
        image.writeToParcel(dest, flags);
        full.writeToParcel(dest, flags);
    }
}
