/*
 * Rebuilds a Photo by handing the Parcel to its Parcel constructor, and allocates Photo arrays of
 * the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Photo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Photo[size];
    }
}
