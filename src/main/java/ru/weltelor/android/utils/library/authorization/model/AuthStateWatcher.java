/*
 * Turns preference changes into AuthStateListener calls: on each change it compares its cached
 * flag with AuthStorage.isAuthorized and, on a flip, calls every listener in storage.listeners.
 */
package ru.weltelor.android.utils.library.authorization.model;

import android.content.SharedPreferences;

import java.util.ArrayList;

public final class AuthStateWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    final AuthStorage storage;
    private boolean authorized;

    /**
     * The byte argument is ignored.
     */
    public AuthStateWatcher(AuthStorage storage, byte ignored) {
        this(storage);
    }

    public AuthStateWatcher(AuthStorage storage) {
        this.storage = storage;
        this.authorized = storage.isAuthorized();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // While the auth keys exist but the profile keys do not, the cached flag stays false, so
        // the later change from ProfileSaveAction still counts as a flip.
        if (authorized != storage.isAuthorized()) {
            // Authorization is reported only once the profile has been stored too
            if (storage.isAuthorized() && storage.hasProfile()) {
                authorized = storage.isAuthorized();
                notifyListeners(authorized);
            }
            if (!storage.isAuthorized()) {
                authorized = storage.isAuthorized();
                notifyListeners(authorized);
            }
        }
    }

    private void notifyListeners(boolean authorized) {
        for (AuthStateListener listener : (ArrayList<AuthStateListener>) storage.listeners) {
            if (authorized) {
                listener.onAuthorized();
            } else {
                listener.onUnauthorized();
            }
        }
    }
}
