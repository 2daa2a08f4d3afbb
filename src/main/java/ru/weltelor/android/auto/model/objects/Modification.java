/*
 * Carries a single modification's id and title through a Parcel, with the key written first and
 * then the label.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Modification of a model: key is its id, label its title.
 */
public class Modification extends NamedValue implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ModificationCreator();

    public Modification(String key, String label) {
        super(key, label);
    }

    /**
     * Arguments are evaluated left to right, so the key is read before the label, as written.
     */
    Modification(Parcel in) {
        super(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(label);
    }
}
