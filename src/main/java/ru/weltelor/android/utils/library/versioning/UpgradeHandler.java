/*
 * Base for version migrations, with two hooks that do nothing by default. VersionedPreferences
 * calls beforeUpgrade just before it clears its file, and calls afterUpgrade from its constructor
 * after a mismatch.
 */
package ru.weltelor.android.utils.library.versioning;

import android.content.SharedPreferences;

@SuppressWarnings({"unused", "EmptyMethod"})
public abstract class UpgradeHandler {
    public int version;
    final VersionedPreferences owner;

    public UpgradeHandler(VersionedPreferences owner, int version) {
        this.owner = owner;
        this.version = version;
    }

    public void beforeUpgrade(SharedPreferences prefs) {
    }

    public void afterUpgrade(SharedPreferences prefs) {
    }
}
