/*
 * Updates a drawable's color filter on every frame of the fade-in started by FadeInDisplayer. The
 * animation fraction sets saturation, which never goes below 0.2, and drives a brightness scale
 * falling from 2 to 1 and an alpha rising from 0 to 1. The two reused matrices are combined and
 * set as a new ColorMatrixColorFilter each frame.
 */
package ru.weltelor.android.auto.sync;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;

final class SaturationAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final FadeInDisplayer owner;
    final ValueAnimator animator;
    final Interpolator interpolator;
    final BitmapDrawable drawable;
    ColorMatrix saturationMatrix;
    ColorMatrix scaleMatrix;

    SaturationAnimationListener(FadeInDisplayer owner, ValueAnimator animator, Interpolator interpolator, BitmapDrawable drawable) {
        this.owner = owner;
        this.animator = animator;
        this.interpolator = interpolator;
        this.drawable = drawable;
        saturationMatrix = new ColorMatrix();
        scaleMatrix = new ColorMatrix();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animator.getAnimatedFraction();
        // setSaturation resets the matrix first, so the preConcat below never builds up across
        // frames.
        saturationMatrix.setSaturation(Math.max(0.2f, value));
        // The scale reaches 1 at three quarters of the run and alpha reaches 1 at the halfway
        // point. Example at fraction 0.375: the scale input is 0.5, the interpolator gives 0.5 and
        // the scale is 1.5; the alpha input is 0.75 and gives about 0.85.
        float scale = 2 - interpolator.getInterpolation(Math.min(4f * value / 3f, 1));
        float alpha = interpolator.getInterpolation(Math.min(value * 2, 1));
        scaleMatrix.setScale(scale, scale, scale, alpha);
        // The scale and alpha step is applied to the colors before the saturation step, and the
        // result is written back into saturationMatrix.
        saturationMatrix.preConcat(scaleMatrix);
        drawable.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
    }
}
