/*
 * After the range dialog is shown, installs SpinnerRangeClickListener on its positive button,
 * passing itself so the click handler can read both spinners and reach the fragment.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.Spinner;

final class SpinnerRangeShowListener implements DialogInterface.OnShowListener {

    final SpinnerRangeDialogFragment owner;
    final Spinner minSpinner;
    final Spinner maxSpinner;

    SpinnerRangeShowListener(SpinnerRangeDialogFragment owner, Spinner minSpinner, Spinner maxSpinner) {
        this.owner = owner;
        this.minSpinner = minSpinner;
        this.maxSpinner = maxSpinner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // getButton returns the button only once the dialog is shown, and setting a plain View
        // listener replaces the dialog's own handler; the dialog then closes only through the
        // fragment's dismiss after validation.
        Button positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new SpinnerRangeClickListener(this));
    }
}
