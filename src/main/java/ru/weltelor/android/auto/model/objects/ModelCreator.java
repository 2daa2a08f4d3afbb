/*
 * Rebuilds a Model by handing the Parcel to its Parcel constructor, and allocates Model arrays of
 * the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class ModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Model(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Model[size];
    }
}
