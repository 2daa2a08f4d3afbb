/*
 * Stores dates as millisecond longs in the owner's SharedPreferences under keyPrefix + key + name.
 * Stored values count only while the owner's version is current. Each getDate and setDate calls
 * owner.isVersionCurrent, which clears the whole preference file on a mismatch. Reads then return
 * a calendar built from 0 millis, and writes first record the owner's version under "v".
 */
package ru.weltelor.android.utils.library.versioning;

import android.content.SharedPreferences;

import java.util.GregorianCalendar;

import ru.weltelor.android.utils.library.DateUtils;

public class PreferencesDateStore implements DateStore {
    final VersionedPreferences owner;
    protected final String keyPrefix;

    public PreferencesDateStore(VersionedPreferences store) {
        owner = store;
        // Keys are concatenated without a separator: key "sync" with name "last" is stored as
        // "statesynclast".
        keyPrefix = "state";
    }

    @Override
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasDate(String key, String name) {
        return false;
    }

    public final boolean isFresh(String key, String name, int interval) {
        // Reads through owner.getStore(), not through this instance, so it uses whichever
        // DateStore the owner holds. interval is in milliseconds because it is added to
        // getTimeInMillis. Example: a date 30000 ms old with interval 60000 is fresh.
        GregorianCalendar suspensionTime = owner.getStore().getDate(key, name); //отметка времени последней операции
        return (suspensionTime.getTimeInMillis() + interval) > DateUtils.now().getTimeInMillis(); //true, если с момента операции прошел меньший интервал, нежели задан
    }

    @Override
    public final GregorianCalendar getDate(String key, String name) {
        SharedPreferences prefs = owner.getPrefs();
        if (owner.isVersionCurrent()) {
            // A missing entry reads as 0 millis, the same value returned on a version mismatch.
            return DateUtils.fromMillis(prefs.getLong(keyPrefix + key + name, 0));
        }
        return DateUtils.fromMillis(0);
    }

    @Override
    public final void setDate(String key, String name, GregorianCalendar when) {
        if (when == null) {
            throw new IllegalArgumentException("Date can not be null");
        }
        // The check must come before edit(), because on a mismatch it clears the file. Writing "v"
        // in this same edit makes the next check match, as long as owner.version is nonzero.
        boolean shouldSaveVersion = !owner.isVersionCurrent();
        SharedPreferences.Editor prefs = owner.getPrefs().edit();
        if (shouldSaveVersion) {
            prefs.putInt("v", owner.version);
        }
        prefs.putLong(keyPrefix + key + name, DateUtils.toMillis(when));
        prefs.apply();
    }
}
