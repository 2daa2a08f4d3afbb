/*
 * Rebuilds a PhoneItem by handing the Parcel to its Parcel constructor, and allocates PhoneItem
 * arrays of the requested size.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new PhoneItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhoneItem[size];
    }
}
