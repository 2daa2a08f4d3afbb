/*
 * A brand with its models keyed by id, parcelled as key, label and then the model map.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

/**
 * Brand: key is its id, label its title, items its models by id.
 */
public class Brand extends NamedValue implements Parcelable {
    public static final Parcelable.Creator CREATOR = new BrandCreator();
    public LinkedHashMap<String, Model> items;

    public Brand(String key, String label, LinkedHashMap<String, Model> items) {
        super(key, label);
        this.items = items;
    }

    Brand(Parcel in) {
        // Arguments evaluate left to right, so the first string read is the key, matching
        // writeToParcel.
        super(in.readString(), in.readString());
        items = new LinkedHashMap<String, Model>();
        // readMap fills a fresh LinkedHashMap, so the models come back in the order writeMap wrote
        // them.
        in.readMap(items, Model.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(label);
        dest.writeMap(items);
    }
}
