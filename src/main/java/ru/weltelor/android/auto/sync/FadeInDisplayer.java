/*
 * Displays a loaded Universal Image Loader bitmap and animates it in. The bitmap is wrapped in a
 * drawable and set on the target at once, then a 0-to-1 ValueAnimator with an
 * accelerate-decelerate interpolator drives SaturationAnimationListener. On each frame that
 * listener replaces the drawable's color filter, taking the image from transparent, over-bright
 * and low-saturation to its normal look.
 */
package ru.weltelor.android.auto.sync;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public final class FadeInDisplayer implements BitmapDisplayer {
    private int duration;

    /**
     * duration is passed to ValueAnimator.setDuration, so it is in milliseconds; zero makes the
     * animation end at once on its final frame.
     */
    public FadeInDisplayer(int duration) {
        this.duration = duration;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // When imageAware.getWrappedView() returns null, the bitmap is neither set nor animated.
        if (imageAware.getWrappedView() != null) {
            BitmapDrawable drawable = new BitmapDrawable(imageAware.getWrappedView().getResources(), bitmap);
            imageAware.setImageDrawable(drawable);

            // The same interpolator object is set on the animator and given to the listener, which
            // applies it again to the fraction for the scale and alpha curves.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);

            Interpolator interpolator = new AccelerateDecelerateInterpolator();
            valueAnimator.setInterpolator(interpolator);
            valueAnimator.addUpdateListener(new SaturationAnimationListener(this, valueAnimator, interpolator, drawable));
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        }
    }
}
