package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.SearchFormFragment;

/** Rubrics, the search form and its pickers, driven from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobsTest {

    @After
    public void tearDown() {
        StandInTest.stop();
    }

    @Test
    public void rubricOpensItsAds() throws Exception {
        MainActivity main = StartApp.launch();
        tap(main, "Иномарки");
        SecondaryActivity results = follow(main, SecondaryActivity.class);
        assertTrue(StandInTest.idleUntil(() -> texts(results).contains("Toyota Camry, 2018")));
    }

    @Test
    public void searchFormRunsWithFilters() throws Exception {
        MainActivity main = openSearchForm();
        tap(main, "Год выпуска");
        // The year range dialog is read through ShadowDialog, which returns the latest dialog that
        // Robolectric saw shown.
        AlertDialog years = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner min = (Spinner) years.findViewById(R.id.spinner_min_value);
        // The minimum spinner is moved to the adapter position of the "2019" entry, so the test
        // relies on that label being among the options.
        min.setSelection(((ArrayAdapter) min.getAdapter()).getPosition("2019"));
        years.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // foreign cars from 2019 in Perm, the form's default city
        List<String> shown = search(main);
        // The first text on the results screen is its title carrying the count, and the full list
        // is the failure message.
        assertEquals(shown.toString(), main.getString(R.string.title_results, "1"), shown.get(0));
        assertEquals("Hyundai Solaris, 2019", shown.get(1));
    }

    @Test
    public void priceRangeIsTyped() throws Exception {
        MainActivity main = openSearchForm();
        tap(main, "Цена, руб.");
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        // the fields say which bound they hold
        assertEquals(List.of("From", "To"), List.of(((EditText) price.findViewById(R.id.et_min_value)).getHint().toString(),
                ((EditText) price.findViewById(R.id.et_max_value)).getHint().toString()));
        ((EditText) price.findViewById(R.id.et_max_value)).setText("1000000");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // foreign cars in Perm up to a million
        List<String> shown = search(main);
        assertEquals(shown.toString(), main.getString(R.string.title_results, "2"), shown.get(0));
        assertTrue(shown.containsAll(List.of("Kia Rio, 2013", "Toyota RAV4, 2008")));
    }

    @Test
    public void brandAndModelPickersFilterTheSearch() throws Exception {
        MainActivity main = openSearchForm();
        tap(main, "Марка");
        // Choosing a brand finishes the picker on the tap alone. The model picker allows several
        // choices, so it needs the explicit Done tap before handBack.
        BrandActivity brands = follow(main, BrandActivity.class);
        assertTrue(StandInTest.idleUntil(() -> texts(brands).contains("Toyota")));
        tap(brands, "Toyota");
        handBack(main, brands);
        tap(main, "Модели");
        ModelActivity models = follow(main, ModelActivity.class);
        assertTrue(StandInTest.idleUntil(() -> texts(models).contains("Camry")));
        tap(models, "Camry");
        tap(models, "RAV4");
        tap(models, "Done");
        handBack(main, models);
        // The two chosen models are shown in the form as one text, joined by a comma.
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Toyota", "Camry, RAV4")));
        List<String> shown = search(main);
        assertEquals(shown.toString(), main.getString(R.string.title_results, "2"), shown.get(0));
        assertTrue(shown.containsAll(List.of("Toyota Camry, 2018", "Toyota RAV4, 2008")));
    }

    @Test
    public void cityPickerListsCitiesAndFindsTypedPlaces() throws Exception {
        MainActivity main = openSearchForm();
        tap(main, "Город");
        AddressActivity places = follow(main, AddressActivity.class);
        assertTrue(StandInTest.idleUntil(() -> texts(places).contains("Соликамск")));
        // The query is typed but not submitted, so only the picker's filtering of typed places is
        // exercised.
        find(places.getWindow().getDecorView(), SearchView.class).setQuery("бер", false);
        assertTrue(StandInTest.idleUntil(() -> texts(places).contains("Бершеть")));
        List<String> typed = texts(places);
        // The text right after a found place's name is its region, here "Пермский край".
        assertEquals(typed.toString(), "Пермский край", typed.get(typed.indexOf("Бершеть") + 1));
        tap(places, "Бершеть");
        handBack(main, places);
        assertTrue(texts(main).contains("Бершеть"));
    }

    /** The search form on the drawer's Search item, foreign cars chosen. */
    private static MainActivity openSearchForm() throws Exception {
        MainActivity main = StartApp.launch();
        openDrawerItem(main, R.string.menu_search);
        assertTrue(StandInTest.idleUntil(() -> main.getContentFragment() instanceof SearchFormFragment
                && StartApp.hasRows(main.getContentFragment())));
        tap(main, "Подраздел");
        // The subrubric choice is a dialog, so the tap searches the dialog window's views and not
        // the activity's.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Иномарки");
        return main;
    }

    /** Clicks the drawer row with the title, as MainActivityTest does. */
    static void openDrawerItem(MainActivity main, int title) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getCount(); i++) {
            // The drawer's ListView counts header rows, while the drawer adapter does not, so the
            // adapter index is the list position minus the header count.
            if (main.getString(title).equals(main.drawerAdapter.getItemAt(i - drawer.getHeaderViewsCount()).title)) {
                drawer.performItemClick(null, i, i);
                return;
            }
        }
        // Reaching here means no drawer row has the title, which is reported as the failure
        // message.
        throw new AssertionError(main.getString(title));
    }

    /** Presses the form's Search button and returns the texts of the results screen once loaded. */
    private static List<String> search(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.control_action_button).performClick();
        SecondaryActivity results = follow(main, SecondaryActivity.class);
        // Results are taken as loaded once any shown text contains ", 20", which every row title
        // ending in a year such as "Toyota Camry, 2018" does.
        assertTrue(StandInTest.idleUntil(() -> texts(results).toString().contains(", 20")));
        return texts(results);
    }

    static List<String> texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Taps the view showing the text, as a finger would: its own click listener, else its list row. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        // The failure lists every shown text, so a wrong label can be spotted at once.
        if (view == null) throw new AssertionError(text + " not in " + StartApp.visibleTexts(root));
        // The walk climbs from the matched TextView towards the root until it meets a view with a
        // click listener. If a row directly under an AdapterView comes first, the click goes
        // through performItemClick with the row's own position and id instead.
        for (; !view.hasOnClickListeners(); view = (View) view.getParent()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                // Idling the main looper runs the work the click posted before the caller checks
                // the screen.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the given one has just started. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // The idle lets the click's pending startActivity be recorded. getNextStartedActivity then
        // takes that intent off the queue, and setup() and visible() take the activity through
        // create, start, resume and visibility.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().visible().get();
    }

    /** Hands the finished picker's result back to the activity that started it. */
    static void handBack(Activity host, Activity picker) throws InterruptedException {
        // The picker must be finishing before its result code and result intent are final.
        assertTrue(StandInTest.idleUntil(picker::isFinishing));
        // The picker's own launch intent is passed back as the request, so the host receives the
        // result as an answer to that start.
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first, pre-order search that may return the root itself. Unlike the text search, it
     * also descends into views that are not shown.
     */
    static <V extends View> V find(View view, Class<V> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so a text only in a hidden view never counts as found.
        if (!view.isShown()) return null;
        // Only the whole text matches, so "Toyota" does not match "Toyota Camry, 2018".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
