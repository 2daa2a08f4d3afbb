/*
 * Removes the phone at the clicked button's tag index from the owner's list, then sets invalid
 * marking from isValid, notifies listeners and redraws the rows.
 */
package ru.weltelor.android.auto.ui.field;

import android.view.View;

import java.util.ArrayList;

final class PhoneRemoveClickListener implements View.OnClickListener {
    final PhoneListField owner;

    PhoneRemoveClickListener(PhoneListField owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The tag is unboxed below, so remove(int) deletes by position rather than by object.
        Integer index = (Integer) v.getTag();
        if (index != null) {
            ((ArrayList) owner.value).remove(index.intValue());
            owner.setShowInvalid(!owner.isValid());
            owner.notifyValueChanged();
            owner.updateValueView();
        }
    }
}
