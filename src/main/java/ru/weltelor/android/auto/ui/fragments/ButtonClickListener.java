/*
 * Click handler that asks its AdvertisementFragment to request the ad's details by id.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final AdvertisementFragment owner;

    ButtonClickListener(AdvertisementFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.requestDetailsById();
    }
}
