/*
 * Outline provider returning a rectangle from the origin to the width and height given at
 * construction. Because the size is fixed, SpecifyNotificationView builds a new instance on each
 * size change on Lollipop and later.
 */
package ru.weltelor.android.auto.ui.views;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class SpecifyNotificationOutline extends ViewOutlineProvider {
    final SpecifyNotificationView settingsView;
    int width, height;

    SpecifyNotificationOutline(SpecifyNotificationView settingsView, int width, int height) {
        this.settingsView = settingsView;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // The rectangle ignores the view passed in and uses only the stored size.
        outline.setRect(0, 0, width, height);
    }
}
