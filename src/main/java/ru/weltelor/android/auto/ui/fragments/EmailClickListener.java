/*
 * Click handler that starts a mail app addressed to the email in the fragment's app info.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app with a new message to the configured support email.
 */
final class EmailClickListener implements View.OnClickListener {
    final UnsupportedFragment fragment;

    EmailClickListener(UnsupportedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String email = fragment.appInfo.getEmail().toString();
        // fromParts builds the mailto URI from the raw address and encodes it itself.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles mailto; the tap then does nothing beyond
            // logging.
            e.printStackTrace();
        }
    }
}
