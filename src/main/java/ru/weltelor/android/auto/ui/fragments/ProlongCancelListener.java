/*
 * When the period dialog is cancelled, it only dismisses the dialog, so no prolong request is
 * sent.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

final class ProlongCancelListener implements DialogInterface.OnCancelListener
{
    final ProlongAction action;
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
    
    ProlongCancelListener(final ProlongAction action) {
        this.action = action;
    }
}
