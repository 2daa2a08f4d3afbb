/*
 * Handles the confirm dialog's positive button. It reports RESULT_OK to the target fragment under
 * its target request code, and puts the extras bundle given to newInstance back into the result
 * Intent.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialogFragment fragment;

	ConfirmClickListener(ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("extras", fragment.getArguments().getBundle("extras"));
		fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
	}
}
