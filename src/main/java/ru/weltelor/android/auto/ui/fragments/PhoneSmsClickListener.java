package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

/**
 * Sends an SMS to one of the ad's phone numbers, picked in a dialog.
 */
final class PhoneSmsClickListener implements View.OnClickListener {
    final AdvertisementFragment fragment;

    PhoneSmsClickListener(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.extraLoader.showChoices(AdvertisementFragment.collectPhoneNumbers(fragment.adv.phones));
    }
}
