/*
 * Screen helpers: the default display's size, read from WindowManager, and an orientation check.
 */
package ru.weltelor.android.utils.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

public final class ConfigUtils {
    /**
     * Size of the default display in pixels.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static Point getDisplaySize(Activity activity) {
        // An Activity is a Context, so this is getScreenSize under another name.
        return getScreenSize(activity);
    }

    public static boolean isLandscape(Configuration configuration) {
        // Portrait, square and undefined orientations all give false.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
