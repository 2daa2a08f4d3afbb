/*
 * Sets up a versioned preferences file for stored form data and attaches a PreferencesDateStore to
 * it. Upgrade and reset are no-ops. isVersionCurrent compares the "v" entry with the version
 * passed to the superclass.
 */
package ru.weltelor.android.utils.library.forms;

import android.content.Context;

import ru.weltelor.android.utils.library.versioning.PreferencesDateStore;
import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

public class FormPreferences extends VersionedPreferences
{
    protected final String keyPrefix;

    public FormPreferences(Context context, String name)
    {
        super(context, name, 1);
        this.keyPrefix = "key_";
        this.store = new PreferencesDateStore(this);
    }

    @Override
    protected final void onUpgrade()
    {
    }

    @Override
    protected final void onReset()
    {
    }

    @Override
    public final boolean isVersionCurrent()
    {
        // A missing "v" reads as 0, and 0 never counts as current. A fresh file therefore reports
        // stale until FormStore.saveData writes "v".
        int prefVersion = getPrefs().getInt("v", 0);
        return (prefVersion != 0) && (prefVersion == version);
    }
}
