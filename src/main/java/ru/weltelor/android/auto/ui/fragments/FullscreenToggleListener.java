package ru.weltelor.android.auto.ui.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class FullscreenToggleListener implements View.OnSystemUiVisibilityChangeListener {
    final PhotoPagerFragment fragment;
    FullscreenToggleListener(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Keeps the app bar in step with the system UI. It is shown when isLowProfileOff is true
        // for the new flags and hidden otherwise.
        boolean isVisible = PhotoPagerFragment.isLowProfileOff(visibility);
        // visibility of app bar
        if (isVisible) {
            fragment.getActionBarSafe().show();
        } else {
            fragment.getActionBarSafe().hide();
        }
    }
}
