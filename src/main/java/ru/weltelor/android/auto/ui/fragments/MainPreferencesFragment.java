/*
 * Builds the main settings screen from the preferences XML and registers this fragment as change
 * listener for the fast-exit, test-server and region preferences. onPreferenceChanged compares the
 * changed key with keys resolved in onCreate. For those two keys it switches the test server or
 * the config id in App, and for every key it posts a "Preference changed" event carrying that key.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.RegionPrefs;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

@TargetApi(11)
public class MainPreferencesFragment extends BasePreferencesFragment {

    private String fastExitKey, testServerKey, regionKey;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        fastExitKey = getString(R.string.pref_key_fast_exit);
        testServerKey = getString(R.string.pref_key_test_server);
        regionKey = getString(R.string.pref_key_region_id);

        addPreferencesFromResource(R.xml.preferences);

        CheckBoxPreference fastExitPref = (CheckBoxPreference) findPreference(fastExitKey);
        // The fast-exit preference is expected in the XML; unlike the other two it is not
        // null-checked.
        fastExitPref.setOnPreferenceChangeListener(this);

        CheckBoxPreference testServerPreference=(CheckBoxPreference)findPreference(testServerKey);
        if(testServerPreference != null)testServerPreference.setOnPreferenceChangeListener(this);
        ListPreference regionPreference = (ListPreference)findPreference(regionKey);
        if(regionPreference != null) {
            regionPreference.setOnPreferenceChangeListener(this);
            // Selects the entry matching the region id currently stored in RegionPrefs, so the
            // list opens on the saved region.
            regionPreference.setValueIndex(regionPreference.findIndexOfValue(RegionPrefs.getRegionId(getActivity())));
        }
    }

    @Override
    protected final void onPreferenceChanged(Preference pref, Object newValue) {
        if(pref.getKey().equals(testServerKey)) {
            // A check box preference delivers a Boolean and a list preference a String, matching
            // the cast in each branch.
            boolean testServer = (Boolean) newValue;
            App.setTestServerEnabled(testServer);
        }
        else if(pref.getKey().equals(regionKey)) {
            String configId = (String)newValue;
            App.setConfigId(configId);
        }
        EventBus.getInstance().notifyQuery(new QueryBuilder("Preference changed")
                .addParam("Key", pref.getKey()));
    }
}
