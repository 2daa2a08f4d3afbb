/*
 * Rebuilds a Brand by handing the Parcel to its Parcel constructor, and allocates Brand arrays of
 * the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class BrandCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Brand(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Brand[size];
    }
}
