package ru.weltelor.android.utils.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationUtils {
    /**
     * Fades content in while loading fades out and is then hidden.
     */
    public static void crossFade(View content, View loading, int duration) {
        setVisible(content, true, true, duration);
        setVisible(loading, false, true, duration);
    }

    /**
     * Shows (VISIBLE) or hides (GONE) view, fading over duration ms when animate is true. A hidden
     * view gets its full alpha back, so showing it later without animation makes it opaque.
     */
    public static void setVisible(final View view, boolean visible, boolean animate, int duration) {
        view.animate().cancel();
        if (!animate) {
            view.setAlpha(1f);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration).setListener(null);
        } else {
            view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }
            });
        }
    }
}
