/*
 * Starts the launcher activity through StartApp.launch. The class does not extend StandInTest, so
 * its @After method calls StandInTest.stop itself. The tests read rubric ad counts as the text
 * that follows a rubric title among the visible texts. They also walk every drawer row to check
 * that each one opens its fragment or activity.
 */
package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.RubricsFragment;
import ru.weltelor.android.auto.ui.menu.MenuItem2;

/** The launcher activity against the stand-in backend (stubs/backend), started as StartApp starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @After
    public void tearDown() {
        StandInTest.stop();
    }

    @Test
    public void startsOnRubricsFromTheBackend() throws Exception {
        MainActivity activity = StartApp.launch();
        assertTrue(activity.getContentFragment() instanceof RubricsFragment);
        // titles are the app's own; the ad count under a title comes from the stand-in
        List<String> texts = StartApp.visibleTexts(activity.getWindow().getDecorView());
        // The count is the text right after the title. parseInt fails the test if that text is not
        // a number.
        assertTrue(texts.toString(), Integer.parseInt(texts.get(texts.indexOf("Иномарки") + 1)) > 0);
    }

    @Test
    public void startsInTheRegionChosenInTheSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the region synchronously, so it is stored before launch reads it, and the
        // config id then becomes 66.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_key_region_id), "66").commit();
        MainActivity activity = StartApp.launch();
        assertEquals("66", App.getConfigId());
        // Sverdlovsk's ads: two foreign cars, one Russian
        List<String> texts = StartApp.visibleTexts(activity.getWindow().getDecorView());
        assertEquals(texts.toString(), "2", texts.get(texts.indexOf("Иномарки") + 1));
        assertEquals("1", texts.get(texts.indexOf("Отечественные авто") + 1));
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        final MainActivity activity = StartApp.launch();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // ListView positions start after the header views, so the adapter item is the one at i
        // minus the header count.
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getCount(); i++) {
            final MenuItem2 item = activity.drawerAdapter.getItemAt(i - drawer.getHeaderViewsCount());
            drawer.performItemClick(null, i, i);
            if (item.fragmentClass != null) {
                assertTrue(item.title, StandInTest.idleUntil(() -> item.fragmentClass.isInstance(activity.getContentFragment())
                        && activity.getContentFragment().isResumed()));
            } else if (item.activityClass != null) {
                // Rows that open an activity have that activity built from the started intent,
                // which consumes the intent so the next row's check does not find it. Rows with
                // neither class are only clicked.
                Robolectric.buildActivity(item.activityClass, shadowOf(activity).getNextStartedActivity()).setup();
            }
        }
    }
}
