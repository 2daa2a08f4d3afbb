package ru.weltelor.android.utils.library;

import android.os.AsyncTask;

public final class TaskUtils {
    /**
     * False for null and for a task that is pending or finished.
     */
    public static boolean isRunning(AsyncTask task) {
        return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
    }
}
