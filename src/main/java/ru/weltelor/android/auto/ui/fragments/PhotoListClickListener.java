/*
 * Click handler that opens the PhotoList activity for the fragment's current ad.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

import ru.weltelor.android.auto.ui.activity.PhotoList;

/**
 * Opens the full-screen photo list of the ad.
 */
final class PhotoListClickListener implements View.OnClickListener {
    final AdvertisementFragment fragment;

    PhotoListClickListener(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The ad's title and photos are read at click time and passed into the intent.
        fragment.startActivity(PhotoList.createIntent(fragment.getActivity(), fragment.adv.title, fragment.adv.photos));
    }
}
