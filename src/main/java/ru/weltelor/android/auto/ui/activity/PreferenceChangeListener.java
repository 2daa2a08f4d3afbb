/*
 * Forwards each preference change to the Preferences screen and then accepts the change.
 */
package ru.weltelor.android.auto.ui.activity;

import android.preference.Preference;

final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final Preferences preferences;

    private PreferenceChangeListener(Preferences preferences) {
        this.preferences = preferences;
    }

    PreferenceChangeListener(Preferences preferences, byte marker) {
        this(preferences);
    }
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        preferences.onPreferenceChanged(preference, obj);
        // Returning true tells Android to store the new value, whatever onPreferenceChanged did
        // with it.
        return true;
    }
}
