/*
 * Preference screen built from the preferences XML. One PreferenceChangeListener is attached to
 * the fast-exit, test-server and region entries and passes changes to onPreferenceChanged. That
 * method applies test-server and region changes to App and reports every change as an analytics
 * event. The region list is preselected from RegionPrefs, Flurry sessions follow onStart and
 * onStop, and a screen-view event is sent once per instance.
 */
package ru.weltelor.android.auto.ui.activity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.flurry.android.FlurryAgent;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.sync.RegionPrefs;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.events.AnalyticsEvent;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.RequestMeta;

public class Preferences extends PreferenceActivity {

    /**
     * Resolved from string resources in onCreate; all three key fields are null before that.
     */
    private String fastExitKey;

    /**
     * Keeps repeated onStart calls of the same instance from sending the screen-view event again.
     */
    private boolean started = false;

    /**
     * Key compared in onPreferenceChanged; set in onCreate.
     */
    String testServerKey;

    String regionKey;

    void onPreferenceChanged(Preference preference, Object newValue) {
        // Only the test-server and region keys change App state; a fast-exit change here only
        // produces the analytics event.
        if (preference.getKey().equals(testServerKey)) {
            App.setTestServerEnabled(((Boolean) newValue).booleanValue());
        } else if (preference.getKey().equals(regionKey)) {
            App.setConfigId((String) newValue);
        }
        EventBus.getInstance()
                .notifyRequest(new AnalyticsEvent("Preference changed").addParam("Key", preference.getKey()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fastExitKey = getString(R.string.pref_key_fast_exit);
        testServerKey = getString(R.string.pref_key_test_server);
        regionKey = getString(R.string.pref_key_region_id);
        addPreferencesFromResource(R.xml.preferences);

        // One listener is shared by all three entries; onPreferenceChanged tells them apart by
        // key.
        PreferenceChangeListener listener =
                new PreferenceChangeListener(this, (byte) 0);

        CheckBoxPreference fastExitPreference = (CheckBoxPreference) findPreference(fastExitKey);
        fastExitPreference.setOnPreferenceChangeListener(listener);

        CheckBoxPreference testServerPreference =
                (CheckBoxPreference) findPreference(testServerKey);
        if (testServerPreference != null) {
            testServerPreference.setOnPreferenceChangeListener(listener);
        }

        ListPreference regionPreference = (ListPreference) findPreference(regionKey);
        if (regionPreference != null) {
            regionPreference.setOnPreferenceChangeListener(listener);
            // Selects the list entry whose value matches the stored region id.
            String currentValue = RegionPrefs.getRegionId(this);
            int selectedIndex = regionPreference.findIndexOfValue(currentValue);
            regionPreference.setValueIndex(selectedIndex);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session opened here is closed in onStop.
        FlurryAgent.onStartSession(this);
        if (!started) {
            started = true;
            RequestMeta requestMeta = new RequestMeta();
            requestMeta.value = "Preferences";
            EventBus.getInstance().notifyRequest(requestMeta);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
