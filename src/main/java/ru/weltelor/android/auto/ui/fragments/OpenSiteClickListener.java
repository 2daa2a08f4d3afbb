/*
 * Opens the site URL from a string resource, after App.qualifyUrl processes it, through an
 * ACTION_VIEW intent. If no installed app handles the intent, the ActivityNotFoundException is
 * printed and the click does nothing more.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

final class OpenSiteClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    OpenSiteClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String www = fragment.getString(R.string.weltelor_ru_url);
        Uri uri = Uri.parse(App.qualifyUrl(www));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
