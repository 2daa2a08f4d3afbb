package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog: removes the owning fragment's ad.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
    final AdvertisementFragment owner;

    DialogCancelListener(AdvertisementFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AdvertisementFragment.removeAdvertisement(owner);
    }
}
