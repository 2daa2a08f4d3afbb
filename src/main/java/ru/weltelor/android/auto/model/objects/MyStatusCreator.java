/*
 * Rebuilds a MyStatus by handing the Parcel to its Parcel constructor, and allocates MyStatus
 * arrays of the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class MyStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new MyStatus(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MyStatus[size];
    }
}
