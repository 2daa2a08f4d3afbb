/*
 * Handles a tap in the number choice list by closing the dialog and passing the chosen row's text
 * to the owning PhoneNumberDialog for dialing.
 */
package ru.weltelor.android.auto.sync;

import android.content.DialogInterface;

final class PhoneNumberClickListener implements DialogInterface.OnClickListener {
        private CharSequence[] items;
    final PhoneNumberDialog owner;

        public PhoneNumberClickListener(PhoneNumberDialog owner, CharSequence[] items) {
        this.owner = owner;
            this.items = items;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();

            // which is the tapped row index, matching the order of the options array built in
            // PhoneNumberDialog.
            owner.callNumber(items[which].toString());
        }
    }
