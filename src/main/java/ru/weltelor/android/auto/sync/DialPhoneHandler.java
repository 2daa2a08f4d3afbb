/*
 * Opens the phone dialer with the number prefilled, leaving the user to place the call; setContext
 * must be called first or startActivity runs on a null context.
 */
package ru.weltelor.android.auto.sync;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class DialPhoneHandler extends PhoneCallHandler {
    @Override
    public void dial(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // When no app handles ACTION_DIAL the exception is swallowed, so the request has no
        // visible effect.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // do nothing
        }
    }
}
