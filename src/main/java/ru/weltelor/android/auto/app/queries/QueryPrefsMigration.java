/*
 * Migration step that QueryPrefs creates for a previous schema version. For files older than
 * version 2, beforeUpgrade copies every entry except "v" whose text form parses as a non-negative
 * long. afterUpgrade then writes those values back with putLong. For version 2 and up, both hooks
 * do nothing.
 */
package ru.weltelor.android.auto.app.queries;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ru.weltelor.android.utils.library.versioning.UpgradeHandler;

final class QueryPrefsMigration extends UpgradeHandler {
    final QueryPrefs queryPrefs;
    /**
     * Stays null unless beforeUpgrade ran with a version below 2; afterUpgrade checks for that.
     */
    Map migratedValues;

    public QueryPrefsMigration(QueryPrefs queryPrefs, int ver) {
        super(queryPrefs, ver);
        this.queryPrefs = queryPrefs;
    }

    // Before version 2: keep every non-negative numeric value so it can be written back as a long
    @Override
    public final void beforeUpgrade(SharedPreferences oldPrefs) {
        // version is the previous file version passed in from createMigration.
        if (version < 2) {
            SharedPreferences prefs = queryPrefs.getPrefs();
            Map<String, ?> allEntries = prefs.getAll();
            allEntries.remove("v");
            migratedValues = new HashMap();
            for (Map.Entry entry : allEntries.entrySet()) {
                long value = -1L;

                try {
                    // Parsing goes through toString: an Integer 42 becomes 42L and is kept, while
                    // "abc", true, 1.5 or -5 leave a value below 0 and are dropped.
                    value = Long.parseLong(entry.getValue().toString());
                } catch (NumberFormatException ignored) {

                }

                if (value >= 0L) {
                    migratedValues.put(entry.getKey(), value);
                }
            }
        }
    }

    @Override
    public final void afterUpgrade(SharedPreferences prefs) {
        if (version < 2) {
            if (migratedValues != null && migratedValues.size() != 0) {
                SharedPreferences.Editor prefsEditor = queryPrefs.getPrefs().edit();
                for (Map.Entry<String, Long> entry : (Set<Map.Entry<String, Long>>) migratedValues.entrySet()) {
                    // Each value is rewritten as a long under its original key.
                    prefsEditor.putLong(entry.getKey(), entry.getValue());
                }

                prefsEditor.apply();
            }
        }
    }
}
