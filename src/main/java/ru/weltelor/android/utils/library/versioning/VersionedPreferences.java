/*
 * Wraps a named private SharedPreferences file that stores a version number under "v", and wipes
 * the file whenever that number differs from the expected version. Every isVersionCurrent call
 * runs this check. On a mismatch it runs onUpgrade, clears the file and then runs onReset. This
 * class never writes "v" back, so the mismatch repeats until a caller such as
 * PreferencesDateStore.setDate saves it.
 */
package ru.weltelor.android.utils.library.versioning;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class VersionedPreferences {
    protected SharedPreferences prefs = null;
    protected String prefsName = "";
    protected Context context;
    protected boolean clearOnMismatch = false;
    private UpgradeHandler migration;
    public int version;
    public DateStore store;

    @SuppressWarnings("SameParameterValue")
    public VersionedPreferences(Context context, String prefsName, int version, boolean clearOnMismatch) {
        this.context = context;
        this.prefsName = prefsName;
        this.version = version;
        this.clearOnMismatch = clearOnMismatch;

        // The constructor runs the version check once, so a mismatch clears the file at
        // construction. A subclass's onUpgrade and onReset overrides therefore run here, before
        // that subclass's own field initializers.
        getPrefs();
        boolean current = isVersionCurrent();
        // migration is set only inside isVersionCurrent, when clearOnMismatch is true and a
        // nonzero old version is stored. afterUpgrade therefore runs only for such upgrades, and
        // only after the file has been cleared.
        if (clearOnMismatch && !current && (migration != null)) {
            migration.afterUpgrade(getPrefs());
        }
    }

    public VersionedPreferences(Context context, String prefsName, int version) {
        this(context, prefsName, version, false);
    }

    public DateStore getStore() {
        return store;
    }

    public final SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public boolean isVersionCurrent() {
        boolean match = false;

        // 0 means no stored version, as in a fresh or cleared file, so it never matches. A
        // configured version of 0 therefore never counts as current.
        int current = getPrefs().getInt("v", 0);

        if ((current != 0) && (current == version)) {
            match = true;
        } else {
            if (clearOnMismatch && (current != 0)) {
                // Example: stored 3, expected 4 and clearOnMismatch true calls createMigration(3),
                // and its beforeUpgrade still sees the old data.
                migration = createMigration(current);
                if (migration != null) {
                    migration.beforeUpgrade(getPrefs());
                }
            }
            onUpgrade();
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so reads after this see an empty file.
            getPrefs().edit().clear().apply();
            onReset();
        }
        return match;
    }

    @SuppressWarnings("unused")
    protected UpgradeHandler createMigration(int oldVersion) {
        return null;
    }

    protected abstract void onUpgrade();

    protected abstract void onReset();
}
