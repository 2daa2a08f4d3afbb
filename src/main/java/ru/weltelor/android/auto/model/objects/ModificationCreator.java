/*
 * Rebuilds a Modification by handing the Parcel to its Parcel constructor, and allocates
 * Modification arrays of the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class ModificationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Modification(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Modification[size];
    }
}
