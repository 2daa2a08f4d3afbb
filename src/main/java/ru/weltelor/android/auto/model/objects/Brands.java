/*
 * Holds one rubric's brand tree as a NamedValue key and label plus an ordered map of brands by id,
 * and carries it through a Parcel. writeToParcel and the Parcel constructor share one layout: key,
 * label, then the map.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

/**
 * Brand tree of one rubric: items holds the brands by id.
 */
public class Brands extends NamedValue implements Parcelable {
    public static final Parcelable.Creator CREATOR = new BrandsCreator();
    public LinkedHashMap<String, Brand> items;

    public Brands(String key, String label, LinkedHashMap<String, Brand> items) {
        super(key, label);
        this.items = items;
    }

    /**
     * The super call's arguments are read left to right, so key comes before label, as they were
     * written. The map is then filled in its written order, with each value loaded through Brand's
     * class loader.
     */
    Brands(Parcel in) {
        super(in.readString(), in.readString());
        items = new LinkedHashMap<String, Brand>();
        in.readMap(items, Brand.class.getClassLoader());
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
