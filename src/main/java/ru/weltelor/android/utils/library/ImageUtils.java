package ru.weltelor.android.utils.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class ImageUtils {
    /**
     * Shown in place of an image that could not be loaded.
     */
    public static Drawable getErrorDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.stat_notify_error);
    }
}
