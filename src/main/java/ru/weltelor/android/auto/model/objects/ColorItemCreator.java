/*
 * Rebuilds a ColorItem by handing the Parcel to its Parcel constructor, and allocates ColorItem
 * arrays of the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class ColorItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ColorItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ColorItem[size];
    }
}
