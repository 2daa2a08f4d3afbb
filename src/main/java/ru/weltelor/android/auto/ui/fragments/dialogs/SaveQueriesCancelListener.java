/*
 * Negative button of the save-queries dialog. It takes no action beyond the dialog's usual close
 * on a button click.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;

final class SaveQueriesCancelListener implements DialogInterface.OnClickListener {

	final SaveQueriesDialogFragment fragment;

	SaveQueriesCancelListener(SaveQueriesDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		/* do nothing */
	}
}
