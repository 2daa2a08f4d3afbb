package ru.weltelor.android.auto.sync;

import android.support.design.widget.FloatingActionButton;

/**
 * Shows the button again when a show was requested while it was being hidden.
 */
public final class FabVisibilityListener extends FloatingActionButton.OnVisibilityChangedListener {
    /**
     * Set by callers when a show is requested during a hide, and cleared once the button is shown.
     */
    public boolean pendingShow = false;

    @Override
    public void onShown(FloatingActionButton fab) {
        pendingShow = false;
    }

    @Override
    public void onHidden(FloatingActionButton fab) {
        // Shows again right after the hide finishes and clears the flag, so this fires once per
        // request.
        if (pendingShow) {
            fab.show();
            pendingShow = false;
        }
    }
}
