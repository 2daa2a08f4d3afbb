/*
 * Exercises a logged-in user's favourites, own ads, status, profile and saved queries through the
 * app's repositories, senders and loader. Tests switch between two accounts to show the data is
 * kept per user. Requests go through the inherited send helper, which takes a sender and an action
 * and yields a RequestResult whose data the tests read. Saved queries are listed by running
 * QueriesLoader synchronously on the test thread.
 */
package ru.weltelor.android.auto.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.queries.DeleteQueriesTask;
import ru.weltelor.android.auto.app.queries.QueryRepository;
import ru.weltelor.android.auto.app.queries.SaveQueryTask;
import ru.weltelor.android.auto.app.search.SnapshotListTask;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.FlaggedList;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.ProfileData;
import ru.weltelor.android.auto.model.objects.Query;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.model.objects.QueryRecord;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.ui.loaders.QueriesLoader;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;

/** The logged-in user's data through the app's senders and loaders, against the stand-in's seed accounts. */
public class UserDataApiTest extends StandInTest {
    /**
     * Sorting makes the comparison independent of the order the server returns the ads in. The
     * argument must be a SearchResult, or the cast throws.
     */
    private static List<Long> sortedIds(Object searchResult) {
        List<Long> ids = new ArrayList<Long>();
        for (AdvShort ad : ((SearchResult) searchResult).items) ids.add(ad.advId);
        Collections.sort(ids);
        return ids;
    }

    /** The favourites list as its screen loads it; the rubric params carry the logged-in user's token. */
    private List<Long> favorites() throws InterruptedException {
        // The favourites snapshot is sent through the repository's editAdvertRubric sender, with
        // the rubric passed alongside the call.
        final MyAdsRepository repository = App.getCarsManager();
        final RubricParams rubric = RubricParams.create("motors", "foreign");
        RequestResult result = send(repository.editAdvertRubric, () -> repository.editAdvertRubric.sendRequest(
                new FavoritesSnapshotCall(repository, rubric, new Params(), null), rubric));
        return sortedIds(result.data);
    }

    private static List<String> queryNames() {
        List<String> names = new ArrayList<String>();
        // loadInBackground() is called directly, so the load runs on the test thread. Its
        // RequestResult data is a FlaggedList whose items are Query objects.
        FlaggedList list = (FlaggedList) ((RequestResult) new QueriesLoader(RuntimeEnvironment.getApplication()).loadInBackground()).data;
        for (Object q : list.items) names.add(((Query) q).getName());
        return names;
    }

    @Test
    public void wrongPasswordIsRefused() {
        // login returns the failure instead of throwing it; here it is an AuthApiException with
        // status code 3, and the app stays unauthorized.
        assertEquals(3L, ((AuthApiException) login("ivan@example.com", "wrong")).statusCode);
        assertFalse(App.isAuthorized());
    }

    @Test
    public void favoritesAddAndRemoveAreKeptPerUser() throws Exception {
        assertNull(login("ivan@example.com", "secret1"));
        final MyAdsRepository repository = App.getCarsManager();
        final RubricParams rubric = RubricParams.create("motors", "foreign");
        // Adding ad 7 yields 3 as data, and removing ad 6 yields 2.
        assertEquals(3L, send(repository.favoriteRemark, () -> repository.addToFavorites(rubric, 7, "test")).data);
        assertEquals(2L, send(repository.favoriteIdList,
                () -> repository.removeFromFavorites(rubric, Arrays.asList(6L), "test")).data);
        assertEquals(Arrays.asList(7L, 12L), favorites());

        // After switching accounts the same snapshot call returns only ad 10, none of the first
        // account's changes.
        assertNull(login("maria@example.com", "secret2"));
        assertEquals(Arrays.asList(10L), favorites());
    }

    @Test
    public void myAdsListStatusAndBan() throws Exception {
        assertNull(login("ivan@example.com", "secret1"));
        final MyAdsRepository repository = App.getCarsManager();
        final RubricParams rubric = RubricParams.create("motors", "rus");
        // The own-ads snapshot goes through the editAdvert sender; for the first account in
        // motors/rus it returns ads 2 and 4.
        RequestResult result = send(repository.editAdvert, () -> repository.editAdvert.sendRequest(
                new SnapshotListCall(repository, rubric, new Params(), null)));
        // the active ad and the draft, not the other sellers' ads
        assertEquals(Arrays.asList(2L, 4L), sortedIds(result.data));

        // What the add form checks first: the ads used against the tariff's limit, and a ban
        MyStatus status = (MyStatus) send(repository.favoritesSnapshot, () -> repository.requestStatus()).data;
        // The seed data gives the first account 5 ads used out of a limit of 10.
        assertEquals(5, status.count);
        assertEquals(10, status.limit);
        assertFalse(profile(repository).banned);
        // The ban flag is read per account: false for the first, true for the second.
        assertNull(login("maria@example.com", "secret2"));
        assertTrue(profile(repository).banned);
    }

    private static ProfileData profile(final MyAdsRepository repository) throws InterruptedException {
        // ProfileCall takes app-level BaseParams rather than rubric params and is sent through the
        // profileData sender.
        return (ProfileData) send(repository.profileData,
                () -> repository.profileData.sendRequest(new ProfileCall(repository, BaseParams.createForApp()))).data;
    }

    @Test
    public void savedQueryIsListedSearchesByItsFilterAndIsDeleted() throws Exception {
        // Both the null login result and App.isAuthorized() must hold before saving.
        assertTrue(login("ivan@example.com", "secret1") == null && App.isAuthorized());
        final QueryRepository repository = App.getQueriesManager();
        final RubricParams foreign = RubricParams.create("motors", "foreign");
        final Params filter = new Params();
        filter.addPair("Brand", "6");
        // SaveQueryTask saves the filter Brand=6 under the name given, with a QueryRecord of the
        // rubric and name passed alongside. The data is the new query's id, used below for
        // details, search and delete.
        final long id = (Long) send(repository.queriesCache, () -> repository.queriesCache.sendRequest(
                new SaveQueryTask(repository, foreign, filter, "Kia"), new QueryRecord(foreign, "", "Kia"))).data;
        // The new query is listed after the account's two existing ones.
        assertEquals(Arrays.asList("Toyota до 2 млн", "Внедорожники Пермь", "Kia"), queryNames());
        QueryDetails details = (QueryDetails) send(repository.detailsSender, () -> repository.getQueryDetails(id)).data;
        assertEquals("6", details.getParams().get("Brand"));

        // The result list of a saved query sends its id as the filter
        Params byQuery = new Params();
        byQuery.addLong("query", id);
        // SnapshotListTask is called directly, outside any sender, and returns a SearchResult; the
        // saved query's id alone selects ads 11 and 16.
        assertEquals(Arrays.asList(11L, 16L), sortedIds(new SnapshotListTask(App.getUserManager(), foreign, byQuery, null).call()));

        // Deleting the single id yields 1 as data, and the list goes back to its two earlier
        // queries.
        assertEquals(1L, send(repository.queryCountCache, () -> repository.queryCountCache.sendRequest(
                new DeleteQueriesTask(repository, Arrays.asList(id)))).data);
        assertEquals(2, queryNames().size());
    }
}
