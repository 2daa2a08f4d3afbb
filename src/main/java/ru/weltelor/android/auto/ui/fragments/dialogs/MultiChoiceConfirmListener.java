/*
 * Turns the checked flags into the result when OK is pressed: it rebuilds the fragment's selected
 * list from the keys whose flags are set and reports RESULT_OK.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

final class MultiChoiceConfirmListener implements DialogInterface.OnClickListener {

    final MultiChoiceDialogFragment owner;
    final boolean[] checked;

    MultiChoiceConfirmListener(MultiChoiceDialogFragment owner, boolean[] checked) {
        this.owner = owner;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clearing first keeps keys unticked during the dialog out of the result; index i of
        // checked matches index i of keys, so flags [true,false,true] yield keys 0 and 2.
        owner.selected.clear();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                owner.selected.add(owner.keys.get(i));
            }
        }
        owner.sendResult(Activity.RESULT_OK);
    }
}
