package ru.weltelor.android.auto.api.auto.param;

import android.os.Parcel;
import android.os.Parcelable;

final class RubricParamsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        // Parcelable creator that rebuilds RubricParams through its Parcel constructor and
        // allocates RubricParams arrays of the requested size.
        return new RubricParams(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new RubricParams[size];
    }
}
