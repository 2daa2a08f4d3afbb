/*
 * Click handler for PhoneListField rows: the clicked view's Integer tag becomes the field's
 * selected index, then the field is passed to its dialog controller. Views without a tag are
 * ignored.
 */
package ru.weltelor.android.auto.ui.field;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    final PhoneListField owner;

    private TagClickListener(PhoneListField phoneListField) {
        owner = phoneListField;
    }

    TagClickListener(PhoneListField phoneListField, byte b) {
        this(phoneListField);
    }

    public final void onClick(View view) {
        Integer num = (Integer) view.getTag();
        if (num != null) {
            this.owner.selectedIndex = num;
            this.owner.dialogController.onFieldChanged(this.owner);
        }
    }
}
