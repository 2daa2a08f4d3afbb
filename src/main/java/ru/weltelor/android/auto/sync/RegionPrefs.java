/*
 * Reads the selected region id from the default shared preferences, falling back to "59" when none
 * is stored.
 */
package ru.weltelor.android.auto.sync;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.weltelor.android.auto.r59.R;

public final class RegionPrefs {
	public static String getRegionId(Context paramContext) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext).getString(paramContext.getString(R.string.pref_key_region_id), "59");
	}
}
