/*
 * Shows the info text from App.getMccPrefs(), converted from HTML to styled text by HtmlUtils, in
 * a dialog whose only button closes it.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.HtmlUtils;

public final class InfoDialogFragment extends DialogFragment {

	@NonNull
    @Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(HtmlUtils.toSpanned(App.getMccPrefs().getInfoText()))
				.setPositiveButton(R.string.close, null)
				.create();
	}
}
