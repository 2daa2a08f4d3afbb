/*
 * Rebuilds an Advertisement by handing the Parcel to its Parcel constructor, and allocates
 * Advertisement arrays of the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvertisementCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Advertisement(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Advertisement[size];
    }
}
