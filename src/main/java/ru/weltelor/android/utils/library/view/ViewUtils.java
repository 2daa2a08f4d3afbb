package ru.weltelor.android.utils.library.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * View helpers. saveBounds/restoreBounds keep a view's padding across a background change, which
 * would otherwise replace it with the background's own padding.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static Rect saveBounds(View view) {
        return new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void restoreBounds(View view, Rect bounds) {
        view.setPadding(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }
}
