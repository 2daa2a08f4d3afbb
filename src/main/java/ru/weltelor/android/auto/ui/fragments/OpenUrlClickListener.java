/*
 * Opens the site URL from the fragment's appInfo in whatever app handles ACTION_VIEW.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
    final UnsupportedFragment fragment;
    OpenUrlClickListener(UnsupportedFragment unsupportedFragment) {
        this.fragment = unsupportedFragment;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse(fragment.appInfo.getSiteUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
