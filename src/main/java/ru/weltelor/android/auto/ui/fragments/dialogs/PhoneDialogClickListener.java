/*
 * Handles OK in the phone dialog. It builds a PhoneItem from the code and number fields with an
 * empty extra and, if the fragment accepts it, puts it into the phone list at the edited position,
 * sends RESULT_OK and closes.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.view.View;

import ru.weltelor.android.auto.model.objects.PhoneItem;

final class PhoneDialogClickListener implements View.OnClickListener {

    final PhoneDialogShowListener owner;

    PhoneDialogClickListener(PhoneDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PhoneItem phone = new PhoneItem();
        phone.setCode(owner.codeField.getText().toString());
        phone.setNumber(owner.numberField.getText().toString());
        phone.setExtra("");
        if (owner.owner.isValidPhone(phone)) {
            // Editing replaces the item: a valid index is removed and the new phone is inserted at
            // the same index. Otherwise the phone is inserted at position, which List.add allows
            // only from 0 to the list size.
            if (owner.owner.isValidPosition(owner.position)) {
                owner.owner.phones.remove(owner.position);
            }
            owner.owner.phones.add(owner.position, phone);
            owner.owner.sendResult(Activity.RESULT_OK);
            owner.owner.dismiss();
        }
    }
}
