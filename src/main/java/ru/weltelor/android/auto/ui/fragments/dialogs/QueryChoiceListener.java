/*
 * Receives check changes in the save-queries list. The selection itself is read from the list view
 * when OK is pressed.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;

final class QueryChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final SaveQueriesDialogFragment fragment;

	QueryChoiceListener(SaveQueriesDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {

	}
}
