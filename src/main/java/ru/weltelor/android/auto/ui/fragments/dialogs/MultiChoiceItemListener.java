/*
 * Records each checkbox toggle into the flag array shared with MultiChoiceConfirmListener; which
 * is the row index, matching the index in the key list.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;

final class MultiChoiceItemListener implements DialogInterface.OnMultiChoiceClickListener {

    final MultiChoiceDialogFragment owner;
    final boolean[] checked;

    MultiChoiceItemListener(MultiChoiceDialogFragment owner, boolean[] checked) {
        this.owner = owner;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }
}
