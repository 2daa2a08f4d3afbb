/*
 * Opens the app's store page when the update dialog's positive button is pressed. The store URI
 * comes from a string resource formatted with this app's package name. If no installed activity
 * can view that URI, it opens the update URL from the app config instead.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

final class AppUpdateClickListener implements DialogInterface.OnClickListener {

	final AppUpdateDialogFragment fragment;

	AppUpdateClickListener(AppUpdateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String packageName = fragment.getActivity().getPackageName();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.app_market_url, packageName)));
			fragment.startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.getConfig().getUpdateUrl()));
			fragment.startActivity(intent);
		}
	}
}
