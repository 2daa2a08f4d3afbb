package ru.weltelor.android.auto.ui.fragments;

import android.preference.Preference;
import android.preference.PreferenceFragment;

/**
 * Preference screen that listens to its own preferences; a change is always accepted and then
 * handed to onPreferenceChanged.
 */
public abstract class BasePreferencesFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        onPreferenceChanged(preference, newValue);
        return true;
    }

    protected abstract void onPreferenceChanged(Preference pref, Object newValue);
}
