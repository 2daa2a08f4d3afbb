package ru.weltelor.android.auto.api.auto.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs Params.CREATOR; the Parcel constructor reads a count, then each key and value.
 */
final class ParamsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new Params(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new Params[size];
    }
}
