package ru.weltelor.android.auto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.StartApp;
import ru.weltelor.android.auto.model.objects.RubricKey;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.adapters.SearchListAdapter;

/** Search results and the seller's ads, opened from the rubric list as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResultsJobsTest extends StandInTest {

    @After
    public void closeAndSeedDataBack() {
        DetailsJobsTest.closeAll();
        System.clearProperty("backend.dir");
    }

    @Test
    public void pagesRefreshesAndSortsResults() throws Exception {
        // The base data plus 21 appended ads: the first load shows 20 items, which is one page, so
        // exactly one item is left for page 2.
        startWithSpecialVehicles(21); // one more than a page
        SecondaryActivity results = openRubric("commercial", "special", false);
        RecyclerView list = list(results);
        // This is the adapter's own list, held by reference, so the later polls see it grow and
        // shrink without reading it again.
        List<?> items = ((SearchListAdapter) list.getAdapter()).items;
        assertEquals(20, items.size());
        list.scrollBy(0, 100000); // to the end: page 2 is appended
        assertTrue(idleUntil(() -> items.size() == 21));

        // pulled down: page 1 again
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(results.findViewById(R.id.ptr_layout))).onRefresh();
        // The refresh replaces the items with page 1 only, so the count drops from 21 back to 20.
        assertTrue(idleUntil(() -> items.size() == 20));
        // Scrolling to the top and then back down gives a fresh scroll to the end, which must
        // trigger loading page 2 again.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000); // paging goes on after the refresh
        assertTrue(idleUntil(() -> items.size() == 21));

        shadowOf(results).clickMenuItem(23); // by price: ascending first
        // Appended ad i is priced (n + 1 - i) * 100000, so with n = 21 the cheapest is ad 21 at
        // 100 000. Ascending order must therefore put it in the first row, shown with a no-break
        // space as the thousands separator.
        assertTrue(idleUntil(() -> list.getChildCount() > 0 && StartApp.visibleTexts(list.getChildAt(0)).contains("100\u00a0000 rub.")));
    }

    @Test
    public void showsAllAdsOfTheSeller() throws Exception {
        SecondaryActivity details = DetailsJobsTest.openAd("Toyota Land Cruiser, 2011", false);
        shadowOf(details).clickMenuItem(18);
        SecondaryActivity ads = DetailsJobsTest.next(details, SecondaryActivity.class);
        // list(ads) is null until the list fragment has a view, so that check comes before the
        // adapter's item count is read.
        assertTrue(idleUntil(() -> list(ads) != null && list(ads).getAdapter().getItemCount() == 2));
        List<String> texts = DetailsJobsTest.texts(ads);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Ads of the seller in Иномарки",
                "Toyota Land Cruiser, 2011", "Kia Sportage, 2017")));
    }

    /** Starts the stand-in again with n more special vehicles, the newest the dearest (one a day, 100 000 apart). */
    private static void startWithSpecialVehicles(int n) throws Exception {
        File dir = new File("target/backend-more-ads");
        dir.mkdirs();
        Files.copy(new File("stubs/backend/backend.p12").toPath(), new File(dir, "backend.p12").toPath(), StandardCopyOption.REPLACE_EXISTING);
        StringBuilder data = new StringBuilder(new String(Files.readAllBytes(new File("stubs/backend/data.txt").toPath()), StandardCharsets.UTF_8));
        // For n = 21 and i = 1 this appends the line
        // "ad|201|120|commercial/special|59|active|1|Brand=8|Model=82|Year=2010|Price=2100000".
        // Each later line adds 1 to the id and to the seventh field, and takes 100000 off the
        // price.
        for (int i = 1; i <= n; i++) data.append("\nad|").append(200 + i).append("|120|commercial/special|59|active|").append(i)
                .append("|Brand=8|Model=82|Year=2010|Price=").append((n + 1 - i) * 100000);
        Files.write(new File(dir, "data.txt").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.dir", dir.getPath());
        startApp();
    }

    /** Opens the app (as ivan or a guest), taps the rubric row of rubric/subrubric and opens the results. */
    @SuppressWarnings("unchecked")
    static SecondaryActivity openRubric(String rubric, String subrubric, boolean asIvan) throws Exception {
        // The login result is not checked, so a failed login leaves a guest session.
        if (asIvan) login("ivan@example.com", "secret1");
        MainActivity main = DetailsJobsTest.open(MainActivity.class, null);
        idleUntil(() -> StartApp.hasRows(main.getContentFragment()));
        ListView rubrics = (ListView) main.getContentFragment().getView().findViewById(R.id.list);
        for (int i = 0; i < rubrics.getCount(); i++) {
            // Each rubric row's item is a Pair whose first element is the RubricKey. The loop does
            // not break, so every row matching both rubric and subrubric gets clicked.
            RubricKey key = ((Pair<RubricKey, Long>) rubrics.getItemAtPosition(i)).first;
            if (key.rubric.equals(rubric) && key.subrubric.equals(subrubric)) rubrics.performItemClick(null, i, i);
        }
        final SecondaryActivity results = DetailsJobsTest.next(main, SecondaryActivity.class);
        // idleUntil's result is not asserted, so on timeout the results activity is returned with
        // its list possibly still empty.
        idleUntil(() -> list(results) != null && list(results).getAdapter().getItemCount() > 0);
        return results;
    }

    static RecyclerView list(SecondaryActivity activity) {
        Fragment list = activity.getContentFragment().getChildFragmentManager().findFragmentById(R.id.list_frag);
        // This gives null while the list fragment is missing or has no view yet, so callers can
        // poll it inside idleUntil.
        return list == null || list.getView() == null ? null : (RecyclerView) list.getView().findViewById(R.id.list);
    }
}
