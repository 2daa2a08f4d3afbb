/*
 * Per-query bookkeeping in versioned shared preferences: for each query id it keeps lastDate,
 * dateUpdate and countNew entries, which CountNewTask and DeleteQueriesTask also read and write.
 * markQueryUpdated resets one query to the current time with a zero count. initQueryDates does the
 * same, but only for ids that have no dateUpdate yet. Files with older schemas are handled by
 * QueryPrefsMigration.
 */
package ru.weltelor.android.auto.app.queries;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;

import ru.weltelor.android.utils.library.DateUtils;
import ru.weltelor.android.utils.library.versioning.UpgradeHandler;
import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

public final class QueryPrefs
        extends VersionedPreferences {

    public QueryPrefs(Context context, String prefsName) {
        super(context, prefsName, 2, true);
        // The schema marker is written as soon as the object is constructed, apart from the
        // conditional writes in the methods below.
        getPrefs().edit().putInt("v", version).apply();
    }

    public final void markQueryUpdated(long queryId) {
        boolean upgradeRequired = !isVersionCurrent();
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        if (upgradeRequired) {
            editor.putInt("v", version);
        }

        putQueryDates(editor, queryId);
        editor.apply();
    }

    private static void putQueryDates(SharedPreferences.Editor editor, long queryId) {
        // All three keys share one timestamp; for id 7 the keys are lastDate7, dateUpdate7 and
        // countNew7.
        long date = DateUtils.toSeconds(DateUtils.now());
        editor.putLong("lastDate" + queryId, date);
        editor.putLong("dateUpdate" + queryId, date);
        editor.putLong("countNew" + queryId, 0L);
    }

    public final void initQueryDates(Collection queryIds) {
        boolean upgradeRequired = !isVersionCurrent();
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = getPrefs().edit();
        if (upgradeRequired) {
            editor.putInt("v", version);
        }

        for (Long id : (Collection<Long>) queryIds) {
            long queryId = id;
            // Presence is checked on the stored values, not on the pending editor, so ids that are
            // already present keep their dates. Elements must be Long.
            if (!prefs.contains("dateUpdate" + queryId)) {
                putQueryDates(editor, queryId);
            }
        }

        editor.apply();
    }

    @Override
    protected final void onUpgrade() {
    }

    @Override
    protected final void onReset() {
    }

    @Override
    protected final UpgradeHandler createMigration(int prevVersion) {
        return new QueryPrefsMigration(this, prevVersion);
    }
}
