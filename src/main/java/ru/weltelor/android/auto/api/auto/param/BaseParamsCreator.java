/*
 * Parcelable creator that rebuilds BaseParams through its Parcel constructor and allocates
 * BaseParams arrays of the requested size.
 */
package ru.weltelor.android.auto.api.auto.param;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseParamsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new BaseParams(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new BaseParams[size];
    }
}
