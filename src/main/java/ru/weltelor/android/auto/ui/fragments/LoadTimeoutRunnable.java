/*
 * Timeout action posted by LoadingFragment; when it runs, it cancels the fragment's current load
 * task through cancelTask, if a task has been started.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.annotation.NonNull;

final class LoadTimeoutRunnable implements Runnable {

    @NonNull
    final LoadingFragment fragment;

    LoadTimeoutRunnable(@NonNull LoadingFragment loadingFragment) {
        this.fragment = loadingFragment;
    }

    @Override
    public final void run() {
        if (fragment.loadTask != null) {
            fragment.loadTask.cancelTask();
        }
    }
}
