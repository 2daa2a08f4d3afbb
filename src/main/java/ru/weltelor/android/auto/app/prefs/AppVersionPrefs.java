/*
 * Stores the installed app version in versioned shared preferences, next to a schema marker kept
 * under "v". Reads go through isVersionCurrent, so a stale schema yields version 0, while writes
 * add the marker whenever it is stale. onUpgrade caches the stored app version in a field, and
 * onReset writes that field back together with the marker.
 */
package ru.weltelor.android.auto.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

public final class AppVersionPrefs
        extends VersionedPreferences {

    public AppVersionPrefs(Context context, String prefsName) {
        // Schema version 1 is passed to VersionedPreferences.
        super(context, prefsName, 1);
    }

    public final int getAppVersion() {
        int appVersion;
        try {
            // A value under app_version that is not an int throws ClassCastException and is
            // reported as 0, the same as a missing key.
            appVersion = this.isVersionCurrent() ? this.getPrefs().getInt("app_version", 0)
                    : 0;
        }
        catch(ClassCastException e) {
            appVersion = 0;
        }

        return appVersion;
    }

    /**
     * Nothing stored yet: no schema version in "v". Only reads, unlike isVersionCurrent.
     */
    public final boolean isNewInstall() {
        return this.getPrefs().getInt("v", 0) == 0;
    }

    public final void setAppVersion(int nCurrentAppVersion) {
        // The staleness check runs before the editor is opened, so "v" and app_version are written
        // in a single apply.
        boolean bMigrate1 = !this.isVersionCurrent();
        SharedPreferences.Editor edit = this.getPrefs().edit();
        if(bMigrate1) {
            edit.putInt("v", this.version);
        }

        edit.putInt("app_version", nCurrentAppVersion);
        edit.apply();
    }

    @Override
    protected final void onUpgrade() {
        this.appVersion = 0;
        int nver = this.appVersion;
        SharedPreferences prefs = this.getPrefs();

        try {
            nver = prefs.getInt("app_version", 0);
        }
        catch(ClassCastException e) {
            e.printStackTrace();
        }

        this.appVersion = nver;
    }

    @Override
    protected final void onReset() {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        editor.putInt("v", this.version);
        editor.putInt("app_version", this.appVersion);
        editor.apply();
    }

    private int appVersion;
}
