/*
 * Opens one ad's screen the way a user reaches it. ResultsJobsTest.openRubric lists a rubric, row
 * finds the laid-out result row by its visible text, and next takes the started intent, checks its
 * target class and builds that activity. Every activity started through open is kept in OPENED and
 * torn down after each test by closeAll. Checks read a screen's visible texts through texts, and
 * dialogs are reached through ShadowDialog after the main looper is idled.
 */
package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.r59.R;

/** Jobs on one ad's screen, reached from the rubric list and its results as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailsJobsTest extends StandInTest {
    /** Ad 10 of the stand-in: seller 101, phone 342 2000001, three photos. */
    private static final String CRUISER = "Toyota Land Cruiser, 2011";
    /**
     * A static list shared by all tests: open adds to it and closeAll destroys and empties it.
     * Without that, controllers would pile up across tests.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void closeScreens() {
        // JUnit runs this after every test, even a failed one, so its screens are destroyed before
        // the next test starts.
        closeAll();
    }

    @Test
    public void viewsAdDetails() throws Exception {
        List<String> texts = texts(openAd(CRUISER, false));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2\u00a0900\u00a0000 rub.", "Year: 2011", "Рамный внедорожник.",
                "City: Пермь", "Phone: 3422000001")));
    }

    @Test
    public void showsPhotosFullScreen() throws Exception {
        SecondaryActivity details = openAd(CRUISER, false);
        details.findViewById(R.id.details_photo).performClick();
        // The photo tap starts PhotoList, whose title is the position out of the total followed by
        // the ad title. Opening on the first photo gives 1 of 3.
        PhotoList photos = next(details, PhotoList.class);
        assertEquals("1 of 3: " + CRUISER, photos.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) photos.findViewById(android.R.id.list);
        // the stand-in's photos are 640 px wide
        assertTrue(idleUntil(() -> bitmapWidth((ImageView) pager.getChildAt(0).findViewById(R.id.image)) == 640));
        // Moving the pager to index 2, the third page, changes the title to 3 of 3.
        pager.setCurrentItem(2);
        assertEquals("3 of 3: " + CRUISER, photos.getSupportActionBar().getTitle());
    }

    @Test
    public void contactsSellerByCallSmsAndWeb() throws Exception {
        SecondaryActivity details = openAd(CRUISER, false);
        // The action button shows the contact panel. Its children 0, 1 and 2 lead to call, SMS and
        // web, as the asserted intents show.
        details.findViewById(R.id.action_button).performClick();
        ViewGroup panel = (ViewGroup) details.findViewById(R.id.action_panel);
        panel.getChildAt(0).performClick();
        // Call and SMS first show a list dialog of numbers, and pickFirstNumber picks its row 0.
        pickFirstNumber();
        assertEquals("tel:3422000001", next(details).getDataString());
        panel.getChildAt(1).performClick();
        pickFirstNumber();
        Intent sms = next(details);
        assertEquals(Arrays.asList(Intent.ACTION_SENDTO, "smsto:3422000001"), Arrays.asList(sms.getAction(), sms.getDataString()));
        panel.getChildAt(2).performClick();
        Intent web = next(details);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web link's host is matched loosely, but the path must name ad 10 and end with the
        // from query.
        assertTrue(web.getDataString(), web.getDataString().matches("http://.*/auto/10/\\?from=auto\\.android\\.phone"));
    }

    @Test
    public void tyreDetailsLeaveOutWheelValuesItHasNot() throws Exception {
        SecondaryActivity results = ResultsJobsTest.openRubric("parts", "tires", false);
        row(results, "Nokian Hakkapeliitta 8").performClick();
        SecondaryActivity details = next(results, SecondaryActivity.class);
        assertTrue(idleUntil(() -> texts(details).contains("Profile width: 205")));
        // Wheel fields that a tyre lacks would read as 0. The check requires none of them to
        // appear at all.
        assertTrue(texts(details).toString(), Collections.disjoint(texts(details), Arrays.asList("Wheel width: 0", "Offset: 0", "Hole diameter: 0")));
    }

    @Test
    public void wheelsAreTitledByTheirMaterialAndListedWithTheirWidth() throws Exception {
        SecondaryActivity results = ResultsJobsTest.openRubric("parts", "wheels", false);
        View row = row(results, "Алюминий");
        // The list row puts the material in the title and the type, rim size and width in a second
        // text.
        assertTrue(StartApp.visibleTexts(row).toString(), StartApp.visibleTexts(row).contains("Литые, R17.0, width 7.0"));
        row.performClick();
        SecondaryActivity details = next(results, SecondaryActivity.class);
        // A width of 7.0 in the list appears as 7 on the details screen.
        assertTrue(idleUntil(() -> texts(details).contains("Wheel width: 7")));
        assertTrue(texts(details).toString(), texts(details).contains("Wheels, Алюминий"));
    }

    @Test
    public void sharesAd() throws Exception {
        SecondaryActivity details = openAd(CRUISER, false);
        // Menu item 2 starts a chooser, and the send intent inside it carries the title, the city
        // and the ad link.
        shadowOf(details).clickMenuItem(2);
        Intent send = next(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(CRUISER + ", Пермь: http://backend-test.example/auto/10/?from=auto.android.phone", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void addsFromListAndRemovesFromDetailsFavourites() throws Exception {
        SecondaryActivity results = ResultsJobsTest.openRubric("motors", "foreign", true);
        View row = row(results, CRUISER);
        // The long press opens a context menu, which is a framework dialog, and pickInDialog finds
        // the add-to-favourites row in it by text.
        row.performLongClick();
        pickInDialog(results.getString(R.string.ab_fav_add));
        // The star in the row appears once the favourite has been stored.
        assertTrue(idleUntil(() -> row.findViewById(R.id.star).isShown()));
        // the ad opened now comes from the stand-in, which holds it as ivan's favourite
        row.performClick();
        SecondaryActivity details = next(results, SecondaryActivity.class);
        // The note field is shown only for a favourite, so its visibility here tracks the
        // favourite state.
        assertTrue(idleUntil(() -> details.findViewById(R.id.note).isShown()));
        // Menu item 1 on the details screen is expected to remove the favourite, and the wait
        // checks that the note hides.
        shadowOf(details).clickMenuItem(1);
        assertTrue(idleUntil(() -> !details.findViewById(R.id.note).isShown()));
        // Reopening with the same intent loads the ad again, so a hidden note there shows the
        // removal was stored and not only drawn.
        SecondaryActivity again = open(SecondaryActivity.class, details.getIntent());
        assertTrue(idleUntil(() -> texts(again).contains(CRUISER)));
        assertFalse(again.findViewById(R.id.note).isShown());
    }

    @Test
    public void ownPublishedAdOffersHideAndProlong() throws Exception {
        SecondaryActivity details = openAd("Toyota Camry, 2018", true);
        // The options menu is filled only after the ad loads, so the test waits for item 5. Item 7
        // is then checked on the same menu without waiting.
        assertTrue(idleUntil(() -> shadowOf(details).getOptionsMenu().findItem(5) != null));
        assertTrue(shadowOf(details).getOptionsMenu().findItem(7) != null);
    }

    @Test
    public void writesNoteOnFavourite() throws Exception {
        SecondaryActivity details = openAd("Hyundai Solaris, 2019", true);
        details.findViewById(R.id.note).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("Позвонить в пятницу");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> texts(details).contains("Позвонить в пятницу")));
        // opened again, the ad shows the note the stand-in now holds
        SecondaryActivity again = open(SecondaryActivity.class, details.getIntent());
        assertTrue(idleUntil(() -> texts(again).contains("Позвонить в пятницу")));
    }

    @Test
    public void reportsAdWhenSignedInWithoutCaptcha() throws Exception {
        SecondaryActivity details = openAd(CRUISER, true);
        AlertDialog dialog = openReport(details);
        // When signed in, the captcha block is hidden, and the report goes out with only its text.
        assertFalse(dialog.findViewById(R.id.captcha_block).isShown());
        ((EditText) dialog.findViewById(R.id.report_text)).setText("Уже продано");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's closing is awaited first, so the toast checked next belongs to this send.
        assertTrue(idleUntil(() -> !dialog.isShowing()));
        assertEquals(details.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestReportShowsCaptchaAndRefusesWrongAnswer() throws Exception {
        SecondaryActivity details = openAd(CRUISER, false);
        AlertDialog dialog = openReport(details);
        ImageView captcha = (ImageView) dialog.findViewById(R.id.captcha_code);
        // the stand-in's captcha picture is 160 px wide
        assertTrue(idleUntil(() -> captcha.isShown() && bitmapWidth(captcha) == 160));
        ((EditText) dialog.findViewById(R.id.report_text)).setText("Уже продано");
        ((EditText) dialog.findViewById(R.id.captcha_text)).setText("abcd");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong captcha answer brings an error toast, and the dialog must stay open afterwards.
        assertTrue(idleUntil(() -> "Неверно введён код с картинки".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
    }

    /** Opens foreign cars (as ivan or a guest), taps the row showing title and opens the ad's screen. */
    static SecondaryActivity openAd(String title, boolean asIvan) throws Exception {
        SecondaryActivity results = ResultsJobsTest.openRubric("motors", "foreign", asIvan);
        row(results, title).performClick();
        SecondaryActivity details = next(results, SecondaryActivity.class);
        // The wait ends only when the details screen shows the title, so callers get a loaded ad.
        assertTrue(idleUntil(() -> texts(details).contains(title)));
        return details;
    }

    private static View row(SecondaryActivity results, String title) {
        // Only children that are currently laid out are searched, so the row must be on screen. A
        // missing title throws an AssertionError naming it.
        RecyclerView list = ResultsJobsTest.list(results);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartApp.visibleTexts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError(title);
    }

    private static int bitmapWidth(ImageView view) {
        // Yields 0 until the view holds a BitmapDrawable, so waits on a width keep polling while
        // the image loads.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static AlertDialog openReport(SecondaryActivity details) {
        // Menu item 17 opens the report dialog. Idling the main looper lets the dialog show before
        // getLatestDialog reads it.
        shadowOf(details).clickMenuItem(17);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickFirstNumber() {
        // Idling first lets the number dialog show; row 0 of its list is the first number.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    }

    /** Picks the row showing text in the list dialog on top (a context menu is a framework dialog). */
    private static void pickInDialog(String text) {
        // The looper is idled first so the menu dialog is showing. Every row whose texts contain
        // text is clicked, with the row view passed to the click.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartApp.visibleTexts(list.getChildAt(i)).contains(text)) list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    private static View find(View view, Class<?> type) {
        // Searches depth-first, testing the view itself before its children. Returns the first
        // match, or null when none is found.
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static Intent next(Activity from) {
        // Consumes the next started intent, and returns null if the activity started none.
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = next(from);
        // A wrong target class fails here with both class names, before any activity is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Starts the activity; closeAll ends it, so that no screen of one test answers the next test's requests. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives the activity through creation and resume, and visible attaches its window
        // so that isShown and the visible texts work.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        OPENED.add(controller);
        return controller.get();
    }

    static void closeAll() {
        // Each controller is paused, stopped and destroyed in the lifecycle order Android uses,
        // and the list is emptied after that.
        for (ActivityController<?> controller : OPENED) controller.pause().stop().destroy();
        OPENED.clear();
    }

    static List<String> texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }
}
