/*
 * Runs when posted by StatusBarActionModeCallback and puts back the status bar color saved in
 * onCreateActionMode. It is only posted after an API 21 check, which is why the NewApi lint
 * warning is suppressed.
 */
package ru.weltelor.android.auto.sync;

import android.annotation.SuppressLint;
import android.view.Window;

final class StatusBarRestorer implements Runnable {
    final StatusBarActionModeCallback owner;
    final Window window;

    StatusBarRestorer(StatusBarActionModeCallback owner, Window window) {
        this.owner = owner;
        this.window = window;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        window.setStatusBarColor(owner.savedStatusBarColor);
    }
}
