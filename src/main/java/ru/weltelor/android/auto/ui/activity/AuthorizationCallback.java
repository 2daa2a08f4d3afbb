/*
 * Reacts to authorization state changes for a BaseCommonActivity: becoming authorized calls its
 * showLoading, and becoming unauthorized refreshes its current fragment.
 */
package ru.weltelor.android.auto.ui.activity;

import ru.weltelor.android.utils.library.authorization.model.AuthStateListener;

final class AuthorizationCallback implements AuthStateListener {
    final BaseCommonActivity activity;

    private AuthorizationCallback(BaseCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is never read; this constructor only delegates to the private one.
     */
    AuthorizationCallback(BaseCommonActivity activity, byte marker) {
        this(activity);
    }
    @Override
    public final void onAuthorized() {
        activity.showLoading();
    }
    @Override
    public final void onUnauthorized() {
        activity.refreshCurrentFragment();
    }
}
