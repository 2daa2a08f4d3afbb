/*
 * Drives the launcher activity the way a user would, through drawer rows, menu items and dialogs.
 * Each test checks both what the screens show and what reached the Backend's store, which is read
 * by reflection through standIn. open builds a visible MainActivity and waits for its content
 * fragment to have rows. clickDrawerRow turns a title resource into a drawer position, and nextUri
 * consumes the next intent the activity started, so each call returns a later one. Tests that need
 * other server data put keys into the mccInfo map through mcc before open.
 */
package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.Preference;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.AboutFragment;
import ru.weltelor.android.auto.ui.fragments.FeedbackFragment;

/** Jobs of the drawer's lower part and of app updates: feedback, about, portal apps and services,
 * settings, what's new, new-version announcement, unsupported version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppInfoJobsTest extends StandInTest {

    @Test
    @SuppressWarnings("unchecked")
    public void sendsFeedbackWithAPhoto() throws Exception {
        final MainActivity main = open();
        // signed in, she types no e-mail: she is answered at her account's
        assertNull(login("maria@example.com", "secret2"));
        clickDrawerRow(main, R.string.menu_feedback);
        // The isResumed check, added to the type check, makes sure the feedback fragment's views
        // exist before the EditText lookup.
        assertTrue(idleUntil(() -> main.getContentFragment() instanceof FeedbackFragment && main.getContentFragment().isResumed()));
        ((EditText) main.findViewById(R.id.feedback_desc)).setText("Не грузятся фото");

        ArrayList<View> add = new ArrayList<>();
        // The add-photo tile is matched by its content description, not its text. get(0) throws if
        // nothing matched, which fails the test.
        main.findViewById(R.id.feedback_gallery).findViewsWithText(add, main.getString(R.string.add_photo), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        add.get(0).performClick();
        // The pick request is taken off Robolectric's queue and answered with a file Uri, as a
        // gallery app would answer it. receiveResult routes that answer to the activity's result
        // callback.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        final String sent = main.getString(R.string.feedback_send_success);
        assertTrue(idleUntil(() -> !((Map<?, ?>) standIn("uploads")).isEmpty())); // the photo is uploaded once shown
        // Menu item 51 is pressed only after an upload is recorded. The success toast awaited next
        // is what shows that this press sent the report.
        shadowOf(main).clickMenuItem(51);
        assertTrue(idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast())));
        // Reports are appended to this list, so its last entry is the one just sent.
        List<Map<String, String>> reports = (List<Map<String, String>>) standIn("reports");
        Map<String, String> report = reports.get(reports.size() - 1);
        assertEquals("Не грузятся фото", report.get("desc"));
        // No e-mail was typed, yet the report carries the signed-in account's address.
        assertEquals("maria@example.com", report.get("email"));
        // Uploads are keyed by the report's uuid, so a list of size 1 under that key ties exactly
        // one photo to this report.
        assertEquals(1, ((Map<String, List<String>>) standIn("uploads")).get(report.get("uuid")).size());
    }

    @Test
    public void takesTheFeedbackPhotoWithTheCamera() throws Exception {
        final MainActivity main = open();
        clickDrawerRow(main, R.string.menu_feedback);
        assertTrue(idleUntil(() -> main.getContentFragment() instanceof FeedbackFragment && main.getContentFragment().isResumed()));
        // The camera feature and the storage permission are set after the screen opens but before
        // the tap, so the tap sees them. Row 0 of the dialog that the tap shows is then picked.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<View> add = new ArrayList<>();
        main.findViewById(R.id.feedback_gallery).findViewsWithText(add, main.getString(R.string.add_photo), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        add.get(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertNull(ShadowToast.getTextOfLatestToast()); // the camera opens, with no "couldn't get the photo"
        // the camera app writes the photo where the intent tells it to
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // The output Uri is read from the capture intent's EXTRA_OUTPUT, and a 40 by 30 PNG is
        // written to it through the content resolver. The result sent next carries null data
        // because the photo already sits at that Uri.
        try (OutputStream out = main.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> !((Map<?, ?>) standIn("uploads")).isEmpty()));
    }

    @Test
    public void aboutShowsTheVersionAndOpensSiteUpdateShareAndTerms() throws Exception {
        // A served latest version code of 60 is above the app's own 59, which the About screen
        // shows as 5.9. That difference is what later puts the update item into the toolbar menu.
        mcc().put("latestVersionCode", "60");
        final MainActivity main = open();
        clickDrawerRow(main, R.string.menu_about);
        assertTrue(idleUntil(() -> main.getContentFragment() instanceof AboutFragment && main.getContentFragment().isResumed()));
        assertTrue(StartApp.visibleTexts(main.getContentFragment().getView()).contains(main.getString(R.string.about_version, "5.9")));
        main.findViewById(R.id.developer).performClick();
        // The developer link must be the site string resource with the from=auto.android.phone
        // query appended.
        assertEquals(main.getString(R.string.weltelor_ru_url) + "?from=auto.android.phone", nextUri(main));

        assertTrue(idleUntil(() -> main.toolbar.getMenu().findItem(2) != null)); // update, as a newer version is out
        shadowOf(main).clickMenuItem(2);
        assertEquals(main.getString(R.string.app_market_url, main.getPackageName()), nextUri(main));
        shadowOf(main).clickMenuItem(1);
        // Menu item 1 starts a chooser, and the share intent itself travels in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://backend.example/auto/app/"));

        main.findViewById(R.id.terms_of_use).performClick();
        // dialogTexts returns an empty list while no dialog is showing, so the wait keeps polling
        // instead of failing.
        assertTrue(idleUntil(() -> dialogTexts().toString().contains("Условия использования")));
    }

    @Test
    public void opensThePortalsAppsAndWebServices() throws Exception {
        final MainActivity main = open();
        clickDrawerRow(main, R.string.menu_applications);
        assertTrue(idleUntil(() -> StartApp.hasRows(main.getContentFragment())));
        GridView grid = (GridView) main.findViewById(android.R.id.list);
        grid.performItemClick(null, 0, 0);
        // The first item of the applications grid opens a details link for that app's package.
        assertEquals("market://details?id=ru.weltelor.android.news.r59", nextUri(main));

        clickDrawerRow(main, R.string.menu_services);
        // Right after the services row is tapped, the applications fragment still has rows. The
        // wait therefore also requires the type argument 1, to be sure the services fragment has
        // replaced it.
        assertTrue(idleUntil(() -> StartApp.hasRows(main.getContentFragment())
                && main.getContentFragment().getArguments().getInt("type") == 1));
        ((GridView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        assertEquals("http://portal.example/?from=auto.android.phone", nextUri(main));
    }

    @Test
    public void settingsSwitchRegionTestServerAndFastExit() throws Exception {
        final MainActivity main = open();
        clickDrawerRow(main, R.string.title_prefs);
        // The preferences activity is built from the intent that MainActivity started. Its first
        // fragment holds the preference ListView under android.R.id.list.
        Activity prefs = Robolectric.buildActivity(PreferencesHoneycomb.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> true);
        ListView list = (ListView) prefs.getFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list);
        clickPreference(list, R.string.pref_key_region_id);
        idleUntil(() -> true);
        // Item 1 of the region dialog is picked; the search below checks which region's ads are
        // then served.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idleUntil(() -> true);
        clickPreference(list, R.string.pref_key_test_server);
        // The API URL is the assertion message, so a failure shows the URL that the test-server
        // switch produced.
        assertTrue(App.getApiUrl(), App.getApiUrl().startsWith("https://backend.example/"));
        // Fast exit, set here, is what lets the single back press at the end finish the activity.
        clickPreference(list, R.string.pref_key_fast_exit);
        prefs.finish();

        // Each row view is built through the adapter with no convertView, so rows outside the
        // screen are checked too. Every row titled with the foreign-car rubric is clicked.
        ListView rubrics = (ListView) main.getContentFragment().getView().findViewById(R.id.list);
        for (int i = 0; i < rubrics.getCount(); i++) {
            TextView title = (TextView) rubrics.getAdapter().getView(i, null, rubrics).findViewById(R.id.title);
            if (title.getText().toString().equals("Иномарки")) rubrics.performItemClick(null, i, i);
        }
        // The results activity is built from the intent that the row click started, then made
        // visible so its texts can be read.
        final Activity search = Robolectric.buildActivity(SecondaryActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        assertTrue(idleUntil(() -> StartApp.visibleTexts(search.getWindow().getDecorView()).contains("Toyota Camry, 2019")));
        assertFalse(StartApp.visibleTexts(search.getWindow().getDecorView()).contains("Toyota Camry, 2018")); // region 59's
        main.onBackPressed(); // leaves at once, no "press again" hint
        assertTrue(main.isFinishing());
    }

    @Test
    public void showsWhatIsNewAfterAnUpdate() throws Exception {
        // Storing version 58, one below the app's 59, makes open start ChangesActivity. Pressing
        // next finishes that screen and stores 59.
        App.getCommonPrefs().setAppVersion(58);
        MainActivity main = open();
        ChangesActivity changes = Robolectric.buildActivity(ChangesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(StartApp.visibleTexts(changes.getWindow().getDecorView()).toString().contains("Bug fixes."));
        changes.findViewById(R.id.next).performClick();
        assertTrue(changes.isFinishing());
        assertEquals(59, App.getCommonPrefs().getAppVersion());
    }

    @Test
    public void announcesANewVersionOnce() throws Exception {
        // Setting announcementTime in mccInfo before open is what brings up the update dialog.
        mcc().put("announcementTime", "100");
        final MainActivity main = open();
        assertTrue(idleUntil(() -> dialogTexts().contains("Доступно обновление")));
        assertTrue(dialogTexts().contains("Установите новую версию приложения."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's intent may start only after queued work runs.
        // peekNextStartedActivity waits for it without consuming it, and nextUri then takes it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(main.getString(R.string.app_market_url, main.getPackageName()), nextUri(main));

        MainActivity again = open();
        // A second launch finds no fragment tagged announcement, so the announcement is not shown
        // again.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("announcement"));
    }

    @Test
    public void anUnsupportedVersionGetsTheUpdateScreen() throws Exception {
        // appId is a static field of App, so a value set here would reach later tests in the same
        // JVM. The finally block writes 4 back even when an assertion fails.
        Field appId = App.class.getDeclaredField("appId");
        appId.setAccessible(true);
        appId.set(null, "3"); // an API version the stand-in no longer serves
        try {
            // open is not used here because it waits for rubric rows. This test waits only for the
            // started UnsupportedActivity.
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(UnsupportedActivity.class.getName(), next.getComponent().getClassName());
            UnsupportedActivity unsupported = Robolectric.buildActivity(UnsupportedActivity.class, next).setup().get();
            unsupported.findViewById(R.id.update).performClick();
            assertEquals(main.getString(R.string.app_market_url, main.getPackageName()), nextUri(unsupported));
        } finally {
            appId.set(null, "4");
        }
    }

    private static MainActivity open() throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Waits until the content fragment has rows, so callers start on a loaded screen. The
        // result of the wait is not checked.
        idleUntil(() -> StartApp.hasRows(main.getContentFragment()));
        return main;
    }

    private static String nextUri(Activity activity) {
        // getNextStartedActivity removes the intent from the queue. With none queued it returns
        // null, and getDataString then throws.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty list stands for no dialog or a dismissed one, so callers' contains checks
        // simply come out false.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : StartApp.visibleTexts(dialog.getWindow().getDecorView());
    }

    private static void clickPreference(ListView list, int key) {
        for (int i = 0; i < list.getCount(); i++) {
            // Every item is cast to Preference and its key compared with the resource string. All
            // matching rows are clicked.
            if (list.getContext().getString(key).equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> mcc() {
        // The returned map is the backend's live mccInfo, so puts change what the app is served
        // from then on.
        return (Map<String, String>) standIn("mccInfo");
    }

    private static void clickDrawerRow(MainActivity main, int title) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        for (int i = 0; i < main.drawerAdapter.getCount(); i++) {
            if (main.getString(title).equals(main.drawerAdapter.getItemAt(i).title)) {
                // drawerAdapter positions leave out the ListView's header views, so the header
                // count is added. With one header, adapter item 3 is ListView row 4.
                int row = i + drawer.getHeaderViewsCount();
                drawer.performItemClick(null, row, row);
            }
        }
    }

    private static File photo() throws Exception {
        // A 40 by 30 PNG is written to a temporary file, deleted when the JVM exits, and used as
        // the photo that the gallery pick returns.
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A field of the running stand-in's store. */
    static Object standIn(String name) {
        // Backend.running is static and so is read with a null owner. The store object it holds
        // then yields the named field.
        Object store = field(Backend.class, "store", field(Backend.class, "running", null));
        return field(store.getClass(), name, store);
    }

    private static Object field(Class<?> cls, String name, Object owner) {
        // owner is null for static fields. Any reflection failure becomes an
        // IllegalStateException, so a renamed field fails the test at once.
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
