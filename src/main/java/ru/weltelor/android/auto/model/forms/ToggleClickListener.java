package ru.weltelor.android.auto.model.forms;

import android.view.View;

/**
 * Flips the form between active and inactive on each click. The clicked view is not used.
 */
final class ToggleClickListener implements View.OnClickListener {

    final FormModel form;

    ToggleClickListener(FormModel form) {
        this.form = form;
    }

    @Override
    public final void onClick(View anchor) {
        if (this.form.isActive()) {
            this.form.deactivate();
        } else {
            this.form.activate();
        }
    }
}
