package ru.weltelor.android.utils.library.view;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

/**
 * Applies a text appearance style to a TextView on every API level.
 */
public final class ViewStyler {
    private ViewStyler() {
    }

    public static void setTextAppearance(TextView view, Context context, int style) {
        TextViewCompat.setTextAppearance(view, style);
    }

    public static void applyStyle(TextView view, Context context, int style) {
        setTextAppearance(view, context, style);
    }
}
