/*
 * Calls SnapshotListTask and DetailsTask the way the search list and the ad screen do, and checks
 * filtering, sort, paging and a missing ad against fixed seed ads. The page helper builds Params
 * from the filter's pairs and adds the default limit and the page number. It also passes the
 * previous page's snapshot, so later pages are read from the same result set.
 */
package ru.weltelor.android.auto.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.SearchResult;

/** Search list and ad details as their screens request them, answered from the stand-in's seed ads. */
public class SearchApiTest extends StandInTest {

    /** One page as the search list asks for it (limit and page on top of the filter). */
    private static SearchResult page(RubricParams rubric, Params filter, long page, String snapshot) throws Exception {
        Params params = new Params(filter.pairs);
        // The paging test finds 20 items on a full page with this default limit.
        params.addDefaultValue("limit");
        params.addLong("page", page);
        return (SearchResult) new SnapshotListTask(App.getUserManager(), rubric, params, snapshot).call();
    }

    private static List<Long> ids(SearchResult result) {
        List<Long> ids = new ArrayList<Long>();
        for (AdvShort ad : result.items) ids.add(ad.advId);
        return ids;
    }

    @Test
    public void searchAppliesRubricFiltersAndSort() throws Exception {
        Params filter = new Params();
        filter.addPair("Brand", "4");
        filter.addPair("max_Price", "2000000");
        filter.addPair("order", "Price");
        filter.addPair("dir", "asc");
        // Brand 4, price at most 2000000, sorted by price ascending. Page 1 with a null snapshot
        // starts a new result set.
        SearchResult result = page(RubricParams.create("motors", "foreign"), filter, 1, null);

        // The active Toyotas of the region up to 2 million, cheapest first
        assertEquals(Arrays.asList(17L, 1L), ids(result));
        // total counts matches across all pages; here it equals the two items returned.
        assertEquals(2, result.total);
        assertEquals(780000, result.items.get(0).price);
        assertEquals("Toyota RAV4, 2008", result.items.get(0).title);
    }

    @Test
    public void laterPagesComeFromTheFirstPagesSnapshot() throws Exception {
        // Empty rubric values and no filter match every seed ad, 31 in all.
        RubricParams all = RubricParams.create("", "");
        SearchResult first = page(all, new Params(), 1, null);
        assertEquals(31, first.total);
        assertEquals(20, first.items.size());

        // Page 2 sends the first page's snapshot and gets the same one back. It holds 31 - 20 = 11
        // items, and 31 distinct ids across both pages show that no ad repeats.
        SearchResult second = page(all, new Params(), 2, first.snapshot);
        assertEquals(first.snapshot, second.snapshot);
        assertEquals(11, second.items.size());
        List<Long> both = ids(first);
        both.addAll(ids(second));
        assertEquals(31, new HashSet<Long>(both).size());
    }

    @Test
    public void detailsOfAnAdAndAdNotFound() throws Exception {
        final SearchController sc = App.getUserManager();
        final RubricParams rubric = RubricParams.create("motors", "foreign");
        // DetailsTask goes through the adCache sender; a found ad comes back with timestamp 0 and
        // the full Advertisement as data.
        RequestResult result = send(sc.adCache, () -> sc.adCache.sendRequest(new DetailsTask(sc, rubric, 6)));
        Advertisement adv = (Advertisement) result.data;
        assertEquals(0, result.timestamp);
        assertEquals(6, adv.advId);
        assertEquals("BMW X5, 2015", adv.title);
        assertEquals(2300000, adv.price);
        assertEquals("3422987654", adv.phones.get(0).getNumber());
        assertEquals(4, adv.photos.size());
        assertEquals("Пермь", adv.cityName);

        // Id 999 is not in the seed data, so timestamp is 3, data is null and errorMessage is
        // non-empty. The message also serves as the assertion's failure text.
        result = send(sc.adCache, () -> sc.adCache.sendRequest(new DetailsTask(sc, rubric, 999)));
        assertEquals(3, result.timestamp);
        assertNull(result.data);
        assertTrue(result.errorMessage, result.errorMessage.length() > 0);
    }
}
