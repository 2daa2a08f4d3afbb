/*
 * Asks a yes/cancel question. The title, the message and an opaque extras bundle travel in the
 * fragment arguments. The two button listeners send RESULT_OK or RESULT_CANCELED to the target
 * fragment along with those extras, and the receiver reads them back with getExtras.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import ru.weltelor.android.auto.r59.R;

public final class ConfirmDialogFragment extends DialogFragment {

	/**
	 * The extras bundle is never read here; it is only carried through to the result.
	 */
	public static ConfirmDialogFragment newInstance(String title, String message, Bundle extras) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putBundle("extras", extras);

		ConfirmDialogFragment f = new ConfirmDialogFragment();
		f.setArguments(args);
		return f;
	}

	@NonNull
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		String message = getArguments().getString("message");

		// The fragment marks the dialog as not cancelable, so the two buttons are the expected way
		// to close it.
		setCancelable(false);
		return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.conf_dialog_yes, new ConfirmClickListener(this))
                .setNegativeButton(R.string.conf_dialog_cancel, new CancelConfirmListener(this))
				.create();
	}

	/**
	 * Reads the bundle that either button listener stored under the same "extras" key.
	 */
	public static Bundle getExtras(Intent intent) {
		return intent.getBundleExtra("extras");
	}
}
