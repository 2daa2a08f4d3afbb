/*
 * Handles OK in the spinner range dialog. It maps each spinner's selected position to its key, and
 * sends the pair and dismisses only when the fragment's isValid accepts it.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.view.View;

final class SpinnerRangeClickListener implements View.OnClickListener {

    final SpinnerRangeShowListener owner;

    SpinnerRangeClickListener(SpinnerRangeShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Spinner positions index the same list as keys, including a prepended null neutral key,
        // so choosing the neutral row yields a null bound.
        String resultMinValue = (String) owner.owner.keys.get(owner.minSpinner.getSelectedItemPosition());
        String resultMaxValue = (String) owner.owner.keys.get(owner.maxSpinner.getSelectedItemPosition());

        if (owner.owner.isValid(resultMinValue, resultMaxValue)) {
            owner.owner.sendResult(DialogInterface.BUTTON_POSITIVE, resultMinValue, resultMaxValue);
            owner.owner.dismiss();
        }
    }
}
