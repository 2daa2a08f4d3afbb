/*
 * Holds one model of a brand as a NamedValue key and label plus an ordered map of its
 * modifications by id, and carries it through a Parcel. Both sides use the same layout: key,
 * label, map.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

/**
 * Model of a brand: key is its id, label its title, items its modifications by id.
 */
public class Model extends NamedValue implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ModelCreator();
    public LinkedHashMap<String, Modification> items;

    public Model(String key, String label, LinkedHashMap<String, Modification> items) {
        super(key, label);
        this.items = items;
    }

    /**
     * Key and label are read in argument order, matching writeToParcel. readMap then adds entries
     * in written order, loading each value with Modification's class loader.
     */
    Model(Parcel in) {
        super(in.readString(), in.readString());
        items = new LinkedHashMap<String, Modification>();
        in.readMap(items, Modification.class.getClassLoader());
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
