/*
 * Colors the status bar while an action mode is open and restores it afterwards on Lollipop and
 * later. onCreateActionMode saves the current color and applies getActiveColor.
 * onDestroyActionMode posts a StatusBarRestorer to put the saved color back 400 ms later.
 */
package ru.weltelor.android.auto.sync;

import android.os.Build;
import android.os.Handler;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.Window;

public abstract class StatusBarActionModeCallback implements ActionMode.Callback {
    /**
     * Written in onCreateActionMode and read by StatusBarRestorer, so the saved color is only
     * valid after a create call on API 21 or later.
     */
    int savedStatusBarColor;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            savedStatusBarColor = getWindow().getStatusBarColor();
            getWindow().setStatusBarColor(getActiveColor());
        }
        // Under the ActionMode.Callback contract, false aborts creating the mode, so a subclass
        // that wants the mode to open must override this and return true.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread such as the UI thread.
            Handler handler = new Handler();
            Runnable restore = new StatusBarRestorer(this, window);
            handler.postDelayed(restore, 400);
        }
    }

    public abstract Window getWindow();
    public abstract int getActiveColor();
}
