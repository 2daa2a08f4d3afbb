package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that cancels the city choice on the owning fragment.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
    final AdvertisementFragment owner;

    DialogCancelListener(AdvertisementFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.cancelCityChoice();
    }
}
