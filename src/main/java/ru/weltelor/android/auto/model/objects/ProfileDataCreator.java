/*
 * Rebuilds a ProfileData by handing the Parcel to its Parcel constructor, and allocates
 * ProfileData arrays of the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfileDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ProfileData(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProfileData[size];
    }
}
