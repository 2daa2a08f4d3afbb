/*
 * Signs in, opens the own-ads and favourites screens from the drawer with QueriesJobsTest's
 * helpers, and acts on rows by a long press plus an action id. state reads the last visible text
 * of the CAMRY row. That text is empty while the list reloads, so waits on it keep polling until
 * the new state is drawn. Removals are checked on screen and, for favourites, in the backend's
 * favorites map read through AppInfoJobsTest.standIn.
 */
package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.weltelor.android.auto.ui.activity.QueriesJobsTest.clickAction;
import static ru.weltelor.android.auto.ui.activity.QueriesJobsTest.confirm;
import static ru.weltelor.android.auto.ui.activity.QueriesJobsTest.drawer;
import static ru.weltelor.android.auto.ui.activity.QueriesJobsTest.openRow;
import static ru.weltelor.android.auto.ui.activity.QueriesJobsTest.texts;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.r59.R;

/** Ivan's own ads and his favourites, driven from the launcher activity (helpers of QueriesJobsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyAdsJobsTest extends StandInTest {

    private static final String CAMRY = "Toyota Camry, 2018";

    @Test
    public void showsMyAdsByRubric() throws Exception {
        final MainActivity main = StartApp.launch();
        assertNull(login("ivan@example.com", "secret1"));
        drawer(main, R.string.menu_my_advertisement);
        List<String> texts = texts(main);
        // active / all
        assertEquals("1/2", texts.get(texts.indexOf("Иномарки") + 1));
        assertEquals("1", texts.get(texts.indexOf("Мотоциклы и мопеды") + 1));
        List<String> ads = texts(openRow(main, "Иномарки"));
        assertTrue(ads.containsAll(Arrays.asList("Kia Rio, 2016", "On moderation", CAMRY)));
    }

    @Test
    public void hidesShowsProlongsAndDeletesMyAd() throws Exception {
        MainActivity main = StartApp.launch();
        assertNull(login("ivan@example.com", "secret1"));
        drawer(main, R.string.menu_my_advertisement);
        final Activity list = openRow(main, "Иномарки");
        // Actions 14, 13, 15 and 16 are taken here as hide, show with an end date, open the
        // periods dialog and delete after confirming. The wait after each one checks that outcome.
        act(list, CAMRY, 14);
        assertTrue(idleUntil(() -> state(list).equals("Hidden")));
        act(list, CAMRY, 13);
        assertTrue(idleUntil(() -> state(list).startsWith("Active until")));
        // The date from before the prolonging is kept, so the later wait needs a changed date and
        // not just any Active line.
        final String until = state(list);
        act(list, CAMRY, 15);
        // the periods dialog: 1 неделя, 2 недели, 1 месяц
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertTrue(idleUntil(() -> state(list).startsWith("Active until") && !state(list).equals(until)));
        act(list, CAMRY, 16);
        confirm();
        assertTrue(idleUntil(() -> !texts(list).contains(CAMRY)));
        assertTrue(texts(list).contains("Kia Rio, 2016"));
    }

    @Test
    public void showsAndRemovesFavourites() throws Exception {
        final MainActivity main = StartApp.launch();
        assertNull(login("ivan@example.com", "secret1"));
        drawer(main, R.string.menu_favorites);
        // only the rubric of his favourites, with their count
        assertEquals(Arrays.asList("Легковые автомобили", "Иномарки", "2"), StartApp.visibleTexts(main.getContentFragment().getView()));
        final Activity list = openRow(main, "Иномарки");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list);
        // The long press starts a selection on the first favourite and the click adds the second,
        // so action 13 acts on both.
        row(rows, "BMW X5, 2015").performLongClick();
        row(rows, "Hyundai Solaris, 2019").performClick();
        clickAction(list, 13);
        confirm();
        assertTrue(idleUntil(() -> texts(list).contains("No favorite ads")));
        // The removal must not be followed by the search-saved toast.
        assertNotEquals("Search saved", ShadowToast.getTextOfLatestToast());
        // Map.of() equals any empty map. The backend must therefore hold an empty favourites map
        // under key 1L, where a missing entry would give null and fail.
        assertEquals(Map.of(), ((Map<?, ?>) AppInfoJobsTest.standIn("favorites")).get(1L));
    }

    /** The state line of the Camry's row, empty while the list reloads. */
    private static String state(Activity list) {
        View row = row((RecyclerView) list.findViewById(R.id.list), CAMRY);
        List<String> texts = row == null ? null : StartApp.visibleTexts(row);
        // The row's last visible text is its state line. An absent row, or one with no texts,
        // gives an empty string.
        return texts == null || texts.isEmpty() ? "" : texts.get(texts.size() - 1);
    }

    /** Long-presses the row with the given title and clicks the action with the given id. */
    private static void act(Activity activity, String title, int action) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Waits until the row is laid out, since the list may still be loading.
        assertTrue(idleUntil(() -> row(list, title) != null));
        row(list, title).performLongClick();
        clickAction(activity, action);
    }

    /** The row of the list that shows the given text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that are currently laid out are searched, so a row off screen gives
            // null.
            if (StartApp.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
