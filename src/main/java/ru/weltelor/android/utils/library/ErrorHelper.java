package ru.weltelor.android.utils.library;

import android.util.Log;
import android.view.View;

public final class ErrorHelper {
    /**
     * The message is already on emptyView; this logs it with its error code.
     */
    public static void showErrorCode(long errorCode, View emptyView, String message) {
        Log.w("ErrorHelper", message + " (" + errorCode + ")");
    }
}
