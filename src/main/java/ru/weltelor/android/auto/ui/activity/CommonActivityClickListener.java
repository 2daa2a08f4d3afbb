/*
 * Click listener that calls hideLoading on its BaseCommonActivity for every click; the clicked
 * view itself is not read.
 */
package ru.weltelor.android.auto.ui.activity;

import android.view.View;

final class CommonActivityClickListener implements View.OnClickListener {
    final BaseCommonActivity activity;

    CommonActivityClickListener(BaseCommonActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.hideLoading();
    }
}
