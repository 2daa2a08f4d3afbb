/*
 * Checks how VersionedPreferences handles a stored version. A file already at the requested
 * version is left alone, with no migration. A higher version makes it call createMigration with
 * the old version and run the handler's beforeUpgrade and afterUpgrade around the change, and the
 * old keys are gone afterwards. The static log records every call in order so one string
 * comparison checks the whole sequence.
 */
package ru.weltelor.android.utils.library.versioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionedPreferencesTest {
    /**
     * Static and never reset, so the expected strings hold only while this single test runs once
     * in the JVM.
     */
    static final StringBuilder log = new StringBuilder();

    static final class Prefs extends VersionedPreferences {
        Prefs(Context context, int version) {
            // The file name must match the one seeded by the test; the final true is passed as it
            // stands.
            super(context, "test", version, true);
        }

        @Override
        protected UpgradeHandler createMigration(int oldVersion) {
            log.append("migrate ").append(oldVersion).append(';');
            return new UpgradeHandler(this, version) {
                @Override
                public void beforeUpgrade(SharedPreferences prefs) {
                    log.append("before ").append(prefs.getString("key", null)).append(';');
                }

                @Override
                public void afterUpgrade(SharedPreferences prefs) {
                    log.append("after ").append(prefs.getString("key", null)).append(';');
                }
            };
        }

        @Override
        protected void onUpgrade() {
        }

        @Override
        protected void onReset() {
        }
    }

    @Test
    public void versionChangeMigratesThenClears() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds version 1 and an old value; commit writes synchronously, so the data is on disk
        // before the constructor reads it.
        context.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putInt("v", 1).putString("key", "old").commit();

        assertTrue(new Prefs(context, 1).isVersionCurrent());
        assertEquals("", log.toString());

        Prefs upgraded = new Prefs(context, 2);
        // before still sees "old" and after sees null, so the keys are cleared between the two
        // hooks.
        assertEquals("migrate 1;before old;after null;", log.toString());
        assertFalse(upgraded.getPrefs().contains("key"));
    }
}
