/*
 * Drives the search-list and details presenters against the backend through recording views,
 * building requests the way the screens do. loadPage fills the filter, sort and paging Params,
 * sets the presenter's pendingId and subscription, and runs a SnapshotListTask on the io
 * scheduler, observed on the main thread, where await picks up showResult. requestDetails sets the
 * ad cache's lastUpdated and sends a DetailsTask through that cache. The search test reuses the
 * first page's snapshot key for page two, and the details test follows a found ad with an unknown
 * id.
 */
package ru.weltelor.android.auto.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.search.DetailsTask;
import ru.weltelor.android.auto.app.search.SearchController;
import ru.weltelor.android.auto.app.search.SnapshotListTask;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.SearchResult;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The search list and ad screens' presenters, driven as SearchResultFragment and AdvertisementFragment do. */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailsPresenterTest extends BackendPresenterTest {

    /** As SearchResultFragment.loadPage: the form's filter, the sort, limit and page, then the snapshot key for later pages. */
    private void loadPage(SearchListPresenter presenter, long page, String snapshot) {
        Params params = new Params();
        // Brand "4" with order "Price" and dir "asc" is the filter and sort that the first-page
        // assertions depend on.
        params.addPair("Brand", "4");
        params.addPair("order", "Price");
        params.addPair("dir", "asc");
        params.addDefaultValue("limit");
        params.addLong("page", page);
        // pendingId is set to the page before the subscription starts, as the screen does.
        presenter.pendingId = page;
        // The task runs on an io thread but its result is delivered through the main looper, which
        // await's idleUntil drives; without observeOn the subscriber would run off the looper the
        // test waits on.
        presenter.subscription = rx.Single.fromCallable(new SnapshotListTask(App.getUserManager(), RubricParams.create("motors", "foreign"),
                params, snapshot)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchListSubscriber(presenter));
    }

    @Test
    public void searchLoadsFilteredSortedPages() throws Exception {
        // The presenter comes from a new PresenterRegistry under the key "search", not straight
        // from its factory.
        SearchListPresenter presenter = (SearchListPresenter) new PresenterRegistry().getPresenter("search", SearchListPresenter.getFactory());
        presenter.attachView(record(SearchListView.class));
        loadPage(presenter, 1, "");
        SearchResult first = (SearchResult) await("showResult").get(0);
        List<Long> ids = new ArrayList<>();
        for (AdvShort ad : first.items) ids.add(ad.advId);
        // the active Toyotas of the region, cheapest first
        assertEquals(Arrays.asList(17L, 1L, 7L, 10L, 15L), ids);
        assertEquals(780000L, first.items.get(0).price);
        // Page 1 of 5 results in total, all of them on this page.
        assertEquals(Arrays.asList(1L, 5L), Arrays.asList(first.page, first.total));

        // Page 2 passes the first page's snapshot key; with all 5 results already on page 1, it
        // comes back with 0 items, the same total and the same key.
        loadPage(presenter, 2, first.snapshot);
        SearchResult second = (SearchResult) await("showResult").get(0);
        assertEquals(Arrays.asList(2L, 5L, 0), Arrays.asList(second.page, second.total, second.items.size()));
        assertEquals(first.snapshot, second.snapshot);
        presenter.onDestroy();
    }

    /** As AdvertisementFragment.requestDetailsById. */
    private void requestDetails(DetailsPresenter presenter, long id) {
        presenter.setParams(id, RubricParams.create("motors", "foreign"));
        SearchController sc = App.getUserManager();
        // lastUpdated is set to the requested id before the request is sent, in the order the
        // screen uses.
        sc.adCache.lastUpdated = id;
        sc.adCache.sendRequest(new DetailsTask(sc, presenter.rubricParams, id));
    }

    @Test
    public void detailsLoadsOneAdOrReportsItMissing() throws Exception {
        DetailsPresenter presenter = (DetailsPresenter) DetailsPresenter.getFactory().createPresenter();
        presenter.attachView(record(DetailsView.class));
        requestDetails(presenter, 1);
        Advertisement ad = (Advertisement) await("showAdvertisement").get(0);
        // The loaded ad's id, price, brand, model and year, checked together in one list.
        assertEquals(Arrays.asList(1L, 1950000L, 4L, 41L, 2018L), Arrays.asList(ad.advId, ad.price, ad.brandId, ad.modelId, ad.year));
        assertEquals("Пермь", ad.cityName);
        assertEquals(3, ad.photos.size());
        // Only the presence of "2123456" in the first phone number is checked, not its exact
        // format.
        assertTrue(ad.phones.get(0).getNumber().contains("2123456"));

        requestDetails(presenter, 999);
        // For id 999 the view gets setDuration with 3 instead of showAdvertisement, and that is
        // what the test waits for.
        assertEquals(Arrays.<Object>asList(3L), await("setDuration"));
        presenter.onDestroy();
    }
}
