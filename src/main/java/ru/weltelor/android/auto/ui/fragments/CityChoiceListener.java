package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

/**
 * "which" indexes ids, so the dialog items must follow the same order as ids. The ad is prolonged
 * by the chosen period, then the dialog closes.
 */
final class CityChoiceListener implements DialogInterface.OnClickListener {
    final AdvertisementFragment owner;
    final Long[] ids;

    CityChoiceListener(AdvertisementFragment owner, Long[] ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AdvertisementFragment.prolongAdvertisement(owner, ids[which]);
        dialog.dismiss();
    }
}
