/*
 * Opens an SMS app addressed to the given number with an empty body, using the context inherited
 * from PhoneCallHandler. If no app handles the intent, nothing happens.
 */
package ru.weltelor.android.auto.sync;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class SmsSender extends PhoneCallHandler {
	@Override
	public final void dial(String paramString) {
		Intent localIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + paramString));
		localIntent.putExtra("sms_body", "");
		try {
			this.context.startActivity(localIntent);
		} catch (ActivityNotFoundException localActivityNotFoundException) {
		}
	}
}
