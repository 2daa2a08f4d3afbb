/*
 * Converts a dimension resource to whole pixels through the context's resources; MenuItemList uses
 * it for dialog sizes.
 */
package ru.weltelor.android.auto.ui.menu;

import android.content.Context;

/**
 * Reads dimension resources in pixels.
 */
public final class DimensionHelper {

    static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
