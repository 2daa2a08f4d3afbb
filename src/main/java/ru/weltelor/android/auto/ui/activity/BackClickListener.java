/*
 * Click listener that sends any click on its view to the drawer activity's onBackPressed, so the
 * view acts like the Back key.
 */
package ru.weltelor.android.auto.ui.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BaseDrawerActivity activity;

    BackClickListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
