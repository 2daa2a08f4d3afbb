/*
 * Callbacks AuthStateWatcher invokes when the stored authorization state flips.
 */
package ru.weltelor.android.utils.library.authorization.model;

public interface AuthStateListener {
    void onAuthorized();

    void onUnauthorized();
}
