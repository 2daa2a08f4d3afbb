/*
 * Carries a dictionary colour's title and colour text through a Parcel as two strings.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Colour of the dictionary: its title and its "#rrggbb" value.
 */
public class ColorItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ColorItemCreator();
    public String title;
    public String color;

    public ColorItem(String title, String color) {
        this.title = title;
        this.color = color;
    }

    /**
     * Java evaluates arguments left to right, so title is read before color, the same order
     * writeToParcel writes them.
     */
    ColorItem(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(color);
    }
}
