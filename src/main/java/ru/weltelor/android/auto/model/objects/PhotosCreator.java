/*
 * Rebuilds a Photos object by handing the Parcel to its Parcel constructor, and allocates Photos
 * arrays of the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotosCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Photos(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Photos[size];
    }
}
