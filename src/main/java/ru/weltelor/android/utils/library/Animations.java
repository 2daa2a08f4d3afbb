/*
 * Passes crossfade straight to AnimationUtils.crossFade with the same arguments.
 */
package ru.weltelor.android.utils.library;

import android.view.View;

public final class Animations {
    public static void crossfade(View content, View loading, int duration) {
        AnimationUtils.crossFade(content, loading, duration);
    }
}
