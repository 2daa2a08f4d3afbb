package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.LastQueriesFragment;
import ru.weltelor.android.auto.ui.fragments.SavedQueriesFragment;
import ru.weltelor.android.auto.ui.services.SaveGuestQueries;

/** Saving, listing, re-running and re-opening search queries, driven from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QueriesJobsTest extends StandInTest {

    /** Opens the activity the given one started last, and waits for its screen to show rows. */
    static Activity next(Activity from) throws Exception {
        return next(from, SecondaryActivity.class);
    }

    static Activity next(Activity from, Class<? extends Activity> cls) throws Exception {
        final Activity activity = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        idleUntil(() -> StartApp.hasRows(((BaseFragmentActivity) activity).getContentFragment())
                || activity.findViewById(R.id.list) instanceof RecyclerView && ((RecyclerView) activity.findViewById(R.id.list)).getChildCount() > 0);
        return activity;
    }

    /** Clicks the drawer row with the given title and waits for the new screen. */
    static void drawer(final MainActivity activity, int title) throws Exception {
        final Object old = activity.getContentFragment();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getCount(); i++) {
            if (activity.getString(title).equals(activity.drawerAdapter.getItemAt(i - drawer.getHeaderViewsCount()).title)) {
                drawer.performItemClick(null, i, i);
            }
        }
        idleUntil(() -> activity.getContentFragment() != old && StartApp.hasRows(activity.getContentFragment()));
    }

    /** Taps the row of the screen's list that shows the given title, and opens the screen it starts. */
    static Activity openRow(MainActivity main, String title) throws Exception {
        ListView list = (ListView) main.getContentFragment().getView().findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            if (text != null && title.equals(text.getText().toString())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        return next(main);
    }

    /** Names the query in the save dialog now shown and confirms it. */
    private static void nameQuery(String name) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_str_value)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The list of the content fragment's page of the given class. */
    private static ListView list(MainActivity activity, Class<?> page) {
        for (Fragment f : activity.getContentFragment().getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (ListView) f.getView().findViewById(R.id.list);
        }
        return null;
    }

    /** Clicks the item with the given id in the action mode bar. */
    static void clickAction(Activity activity, int id) throws Exception {
        assertTrue(clickAction(activity.getWindow().getDecorView(), id));
        idleUntil(() -> true);
    }

    private static boolean clickAction(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickAction(((ViewGroup) view).getChildAt(i), id)) return true;
            }
        }
        return false;
    }

    /** Clicks the toolbar's menu item with the given id once it is there. */
    static void clickMenu(final Activity activity, final int id) throws Exception {
        final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertTrue(idleUntil(() -> toolbar.getMenu().findItem(id) != null));
        assertTrue(shadowOf(activity).clickMenuItem(id));
    }

    /** Answers yes in the dialog shown now or soon. */
    static void confirm() throws Exception {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> !dialog.isShowing()));
    }

    /** The texts shown on the activity's screen. */
    static List<String> texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void savesQueryOnServer() throws Exception {
        final MainActivity main = StartApp.launch();
        assertNull(login("ivan@example.com", "secret1"));
        final Activity results = openRow(main, "Иномарки");
        clickMenu(results, 9);
        nameQuery("Все иномарки");
        assertTrue(idleUntil(() -> results.getString(R.string.sr_saved).equals(ShadowToast.getTextOfLatestToast())));
        drawer(main, R.string.menu_saved_queries);
        assertTrue(idleUntil(() -> texts(main).contains("Все иномарки")));
    }

    @Test
    public void listsOpensAndDeletesSavedQueries() throws Exception {
        final MainActivity main = StartApp.launch();
        assertNull(login("ivan@example.com", "secret1"));
        // the last look at "Toyota до 2 млн" (id 1) was two days ago: its ad 1, a day old, is new
        App.getQueriesInfo().getPrefs().edit().putLong("lastDate1", System.currentTimeMillis() / 1000 - 2 * 86400)
                .putLong("dateUpdate1", 1).commit();
        drawer(main, R.string.menu_saved_queries);
        assertTrue(idleUntil(() -> texts(main).indexOf("1") == texts(main).indexOf("Toyota до 2 млн") + 2));
        ListView list = list(main, SavedQueriesFragment.class);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        clickAction(main, 2);
        confirm();
        assertTrue(idleUntil(() -> texts(main).contains("Toyota до 2 млн") && !texts(main).contains("Внедорожники Пермь")));

        // the query's ads open, and its counter is gone
        list.performItemClick(null, 0, 0);
        final Activity results = next(main);
        assertTrue(idleUntil(() -> texts(results).containsAll(Arrays.asList("Found: 2", "Toyota Camry, 2018"))));
        assertTrue(idleUntil(() -> !texts(main).contains("1")));
    }

    @Test
    public void rerunsAndDeletesRecentQueries() throws Exception {
        final MainActivity main = StartApp.launch();
        drawer(main, R.string.menu_search);
        // the form as it opens: Отечественные авто in Пермь
        main.findViewById(R.id.control_action_button).performClick();
        next(main);
        drawer(main, R.string.menu_last_queries);
        final ListView list = list(main, LastQueriesFragment.class);
        assertEquals(Arrays.asList("Отечественные авто", "Пермь"), StartApp.visibleTexts(list));
        list.performItemClick(null, 0, 0);
        final Activity results = next(main);
        assertTrue(idleUntil(() -> texts(results).contains("Found: 4")));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        clickAction(main, 1);
        confirm();
        assertTrue(idleUntil(() -> list.getCount() == 0));
    }

    @Test
    public void copiesGuestQueriesAfterLogin() throws Exception {
        final MainActivity main = StartApp.launch();
        // a guest keeps the query on the device
        clickMenu(openRow(main, "Грузовые автомобили"), 9);
        nameQuery("Грузовики гостя");
        clickMenu(openRow(main, "Снегоходы"), 9);
        nameQuery(""); // listed under its rubric's title
        drawer(main, R.string.menu_saved_queries);
        assertTrue(texts(main).contains("Грузовики гостя"));

        drawer(main, R.string.menu_rubric);
        assertNull(login("ivan@example.com", "secret1"));
        drawer(main, R.string.menu_saved_queries);
        // "guest queries": yes to copying, then the list of them, all ticked
        clickMenu(main, 3);
        confirm();
        assertTrue(idleUntil(() -> StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Снегоходы")));
        confirm();
        Intent service = shadowOf(main).getNextStartedService();
        assertNotNull(main.getPackageManager().resolveService(service, 0));
        Robolectric.buildService(SaveGuestQueries.class, service).create().startCommand(0, 1);
        final ListView list = list(main, SavedQueriesFragment.class);
        assertTrue(idleUntil(() -> StartApp.visibleTexts(list).contains("Грузовики гостя")));
    }

    @Test
    public void reopensSavedQueryInForm() throws Exception {
        final MainActivity main = StartApp.launch();
        assertNull(login("ivan@example.com", "secret1"));
        drawer(main, R.string.menu_saved_queries);
        list(main, SavedQueriesFragment.class).performItemClick(null, 0, 0);
        Activity results = next(main);
        clickMenu(results, 8);
        // the form opens on the saved query's rubric and brand, not on its defaults
        List<String> form = texts(next(results, DialogActivity.class));
        assertEquals("Toyota", form.get(form.indexOf("Марка") + 1));
        assertEquals("Иномарки", form.get(form.indexOf("Подраздел") + 2));
        // and on a body type picked from the list
        list(main, SavedQueriesFragment.class).performItemClick(null, 1, 1);
        results = next(main);
        clickMenu(results, 8);
        form = texts(next(results, DialogActivity.class));
        assertEquals("Внедорожник", form.get(form.indexOf("Тип кузова") + 1));
    }
}
