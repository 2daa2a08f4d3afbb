/*
 * Builds the update prompt. Its title and message come from the app config. The positive button
 * hands off to AppUpdateClickListener. The negative button has no listener, so it only closes the
 * dialog.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

public final class AppUpdateDialogFragment extends DialogFragment {

	@NonNull
    @Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(App.getConfig().getUpdateTitle())
				.setMessage(App.getConfig().getUpdateMessage())
				.setPositiveButton(R.string.app_update_short, new AppUpdateClickListener(this))
				.setNegativeButton(R.string.dismiss, null)
				.create();
	}
}
