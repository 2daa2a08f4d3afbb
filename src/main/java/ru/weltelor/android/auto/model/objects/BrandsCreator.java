/*
 * Rebuilds a Brands object by handing the Parcel to its Parcel constructor, and allocates Brands
 * arrays of the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class BrandsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Brands(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Brands[size];
    }
}
