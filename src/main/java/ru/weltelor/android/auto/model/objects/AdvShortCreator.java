package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for AdvShort. It reads through AdvShort's Parcel constructor.
 */
final class AdvShortCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new AdvShort(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdvShort[size];
    }
}
