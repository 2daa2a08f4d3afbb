/*
 * Click listener bound to a BaseDrawerActivity that calls its hideLoading on every click; the view
 * is not read.
 */
package ru.weltelor.android.auto.ui.activity;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {

    final BaseDrawerActivity activity;

    DrawerClickListener(BaseDrawerActivity baseDrawerActivity) {
        activity = baseDrawerActivity;
    }
    @Override
    public final void onClick(View view) {
        activity.hideLoading();
    }
}
