/*
 * Click handler that opens the advertisement's URL, passed through App.qualifyUrl, in whatever app
 * can view it.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.weltelor.android.auto.App;

/**
 * Opens the ad's web page in a browser.
 */
final class WebLinkClickListener implements View.OnClickListener {
    final AdvertisementFragment fragment;

    WebLinkClickListener(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.qualifyUrl(fragment.adv.url))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
