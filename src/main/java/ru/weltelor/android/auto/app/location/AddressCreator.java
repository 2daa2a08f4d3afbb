/*
 * Parcelable creator for Address that rebuilds each instance through its Parcel constructor and
 * allocates typed Address arrays.
 */
package ru.weltelor.android.auto.app.location;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressCreator implements Parcelable.Creator {

  @Override public final Object createFromParcel(Parcel in) {
    return new Address(in);
  }

  @Override public final Object[] newArray(int size) {
    return new Address[size];
  }
}
