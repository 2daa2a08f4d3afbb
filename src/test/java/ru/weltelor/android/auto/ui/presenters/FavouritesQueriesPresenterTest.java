/*
 * Signs a user in through the base class, builds presenters from their factories, attaches
 * recording views, then makes repository and loader calls the way the screens do and waits on the
 * main looper for the view calls that follow. favourites() and queries() re-read the server state
 * after each change, so each test compares the lists before and after an add, remove or delete.
 * The recorded calls list is shared with the base class, and await removes the call it matched, so
 * a second await for the same name waits for a new call.
 */
package ru.weltelor.android.auto.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.my.FavoritesSnapshotCall;
import ru.weltelor.android.auto.app.my.MyAdsRepository;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.FlaggedList;
import ru.weltelor.android.auto.model.objects.Query;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.ui.loaders.QueriesLoader;

/** The favourites and saved-queries screens' presenters and loader, driven as their fragments do, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesQueriesPresenterTest extends BackendPresenterTest {

    /** As FavoriteAdsFragment.loadPage, then the ids of the page shown. */
    private List<Long> favourites(RubricParams rubric) throws Exception {
        // Only the page number is set: page 1 of the favourites for the rubric.
        Params params = new Params();
        params.addLong("page", 1);
        MyAdsRepository repository = App.getCarsManager();
        // The page reaches the recording views as a showPage call, which the await below picks up;
        // a view has to be attached before this helper runs, or the await times out.
        repository.editAdvertRubric.sendRequest(new FavoritesSnapshotCall(repository, rubric, params, ""), rubric);
        List<Long> ids = new ArrayList<>();
        for (AdvShort ad : ((SearchResult) await("showPage").get(0)).items) ids.add(ad.advId);
        // Sorting makes the check independent of the server's order; a page listed as 12, 6
        // compares as [6, 12].
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void favouritesAreAddedAndRemoved() throws Exception {
        // login returns null on success, so any other value fails the test before a presenter is
        // built.
        assertNull(login("ivan@example.com", "secret1"));
        RubricParams rubric = RubricParams.create("motors", "foreign");
        FavListPresenter presenter = (FavListPresenter) FavListPresenter.getFactory().createPresenter();
        presenter.attachView(record(FavListView.class));
        // The user starts with ads 6 and 12 in favourites for this rubric.
        assertEquals(Arrays.asList(6L, 12L), favourites(rubric));

        DetailsPresenter details = (DetailsPresenter) DetailsPresenter.getFactory().createPresenter();
        details.setParams(10, rubric);
        details.attachView(record(DetailsView.class));
        // the star on the ad screen, as AdvertisementFragment's favourite menu item
        App.getCarsManager().addToFavorites(rubric, 10, "DetailsPresenter");
        // Adding ad 10 gives the details view two calls: showFavoriteAdded with the id and
        // showFavorite with true.
        assertEquals(Arrays.<Object>asList(10L), await("showFavoriteAdded"));
        assertEquals(Arrays.<Object>asList(true), await("showFavorite"));
        // the remove dialog, as RemoveConfirmClickListener
        App.getCarsManager().removeFromFavorites(rubric, Arrays.asList(6L), "FavListPresenter");
        // showRemoved carries the removed ids as a list; 6 and 12, plus 10 and minus 6, leaves 10
        // and 12 on the re-read.
        assertEquals(Arrays.asList(6L), await("showRemoved").get(0));
        assertEquals(Arrays.asList(10L, 12L), favourites(rubric));
        presenter.onDestroy();
        details.onDestroy();
    }

    /** As SavedQueriesFragment's loader 1 (ItemLoaderCallbacks), then the names listed. */
    private List<String> queries() throws Exception {
        // Filled by the load-complete listener when the main looper runs; idleUntil keeps running
        // the looper until the first result is in.
        final List<Object> results = new ArrayList<>();
        QueriesLoader loader = new QueriesLoader(RuntimeEnvironment.getApplication());
        // Registered under id 1, the same loader id the saved-queries screen uses.
        loader.registerListener(1, (Loader.OnLoadCompleteListener) (l, data) -> results.add(data));
        loader.startLoading();
        assertTrue(idleUntil(() -> !results.isEmpty()));
        RequestResult result = (RequestResult) results.get(0);
        // A timestamp of 0 is expected on the result the loader delivers.
        assertEquals(0L, result.timestamp);
        List<String> names = new ArrayList<>();
        // The items list holds plain Objects, so each one is cast to Query to read its name.
        for (Object query : ((FlaggedList) result.data).items) names.add(((Query) query).getName());
        return names;
    }

    @Test
    public void savedQueriesAreListedAndDeleted() throws Exception {
        assertNull(login("ivan@example.com", "secret1"));
        // The signed-in user starts with these two saved queries, in this order.
        assertEquals(Arrays.asList("Toyota до 2 млн", "Внедорожники Пермь"), queries());

        SavedQueriesPresenter presenter = (SavedQueriesPresenter) SavedQueriesPresenter.getFactory().createPresenter();
        presenter.attachView(record(CountdownView.class));
        // the confirmed remove dialog, as QuerySelectionHandler.removeItems
        SavedQueriesPresenter.saveQueries(new ArrayList<>(Arrays.asList(1L)));
        // Waiting for dismiss on the CountdownView before re-reading means the list is read only
        // after the presenter has signalled it is done.
        await("dismiss");
        assertEquals(Arrays.asList("Внедорожники Пермь"), queries());
        presenter.onDestroy();
    }
}
