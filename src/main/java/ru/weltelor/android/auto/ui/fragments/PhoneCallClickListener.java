package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

/**
 * Dials one of the ad's phone numbers, picked in a dialog.
 */
final class PhoneCallClickListener implements View.OnClickListener {
    final AdvertisementFragment fragment;

    PhoneCallClickListener(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dataLoader.showChoices(AdvertisementFragment.collectPhoneNumbers(fragment.adv.phones));
    }
}
