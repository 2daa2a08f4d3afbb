package ru.weltelor.android.auto.model.forms;

import android.view.View;

/**
 * Retry button of the form's error view: searches the location again if the form still needs it,
 * else loads the brands again. The clicked view is not used.
 */
final class ToggleClickListener implements View.OnClickListener {

    final ItemFormController form;

    ToggleClickListener(ItemFormController form) {
        this.form = form;
    }

    @Override
    public final void onClick(View anchor) {
        if (this.form.needsLocation()) {
            this.form.startLocation();
        } else {
            this.form.loadBrands();
        }
    }
}
