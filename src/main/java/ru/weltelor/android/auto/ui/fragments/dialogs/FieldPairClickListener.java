package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.view.View;

final class FieldPairClickListener implements View.OnClickListener {

    final FieldPairShowListener owner;

    FieldPairClickListener(FieldPairShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String min = owner.firstText.getText().toString();
        String max = owner.secondText.getText().toString();
        if (owner.owner.validateRange(min, max)) {
            RangeInputDialogFragment.sendResult(owner.owner, min, max);
            owner.owner.dismiss();
        }
    }
}
