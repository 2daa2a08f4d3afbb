/*
 * Parcelable creator that rebuilds AuthView.SavedState objects from a Parcel and allocates arrays
 * typed as AuthView.SavedState.
 */
package ru.weltelor.android.utils.library.authorization.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new AuthView.SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new AuthView.SavedState(source);
    }
}
