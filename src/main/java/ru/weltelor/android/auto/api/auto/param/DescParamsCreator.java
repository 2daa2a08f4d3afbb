/*
 * Parcelable creator that rebuilds DescParams through its Parcel constructor and allocates
 * DescParams arrays of the requested size.
 */
package ru.weltelor.android.auto.api.auto.param;

import android.os.Parcel;
import android.os.Parcelable;

final class DescParamsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new DescParams(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new DescParams[size];
    }
}
