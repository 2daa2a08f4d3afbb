/*
 * Binds the drawer layout to the toolbar's navigation icon and adds behaviour on drawer events.
 * Closing collapses the navigation header's menu, opening hides the soft keyboard, and each state
 * change is reported to the activity's filter listener.
 */
package ru.weltelor.android.auto.ui.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.KeyboardUtils;

final class DrawerToggle extends ActionBarDrawerToggle {
    final BaseDrawerActivity activity;

    DrawerToggle(BaseDrawerActivity activity, Activity activity1, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The two string resources are the open and close accessibility descriptions. activity1 is
        // the Activity handed to the base toggle, kept apart from the typed activity field.
        super(activity1, drawerLayout, toolbar, R.string.nd_open_desc, R.string.nd_close_desc);
        this.activity = activity;
    }
    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        ((BaseDrawerActivity)activity).navHeaderView.collapseMenu();
    }
    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // Only a focused view can hold the keyboard, so with nothing focused there is nothing to
        // hide.
        View view1 = ((BaseDrawerActivity)activity).getCurrentFocus();
        if (view1 != null) {
            KeyboardUtils.hideKeyboard(((BaseDrawerActivity)activity), view1);
        }
    }
    @Override
    public final void onDrawerStateChanged(int i) {
        super.onDrawerStateChanged(i);
        // Tells the filter listener of every drawer state change, but only once one has been
        // set.
        if (((BaseDrawerActivity)activity).drawerListener != null) {
            ((BaseDrawerActivity)activity).drawerListener.onFilterChanged();
        }
    }
}
