/*
 * Holds the api and one request sender for each kind of action on the user's own and favorite
 * advertisements. The constructor creates every sender with a result handler object and the
 * classes it expects, then gives all of them one ResultAdapter built from the api. Each public
 * method builds a task for one sender and passes it to that sender's sendRequest, returning the
 * boolean it gets back. All but requestStatus also pass an AdvListData holding the ids, rubric
 * params and position. Five senders are ExclusiveRequestSender instances; the rest are plain
 * RequestSender.
 */
package ru.weltelor.android.auto.app.my;

import java.util.List;

import ru.weltelor.android.auto.api.auto.MyAdsApi;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.ExclusiveRequestSender;
import ru.weltelor.android.auto.app.RequestSender;
import ru.weltelor.android.auto.app.ResultAdapter;
import ru.weltelor.android.auto.model.objects.AdvListData;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.LongRange;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.ProfileData;
import ru.weltelor.android.auto.model.objects.SearchResult;

/***
 * Репозиторий.
 * 
 */
public final class MyAdsRepository {

    /**
     * API.
     */
    MyAdsApi api;

    public RequestSender favoritesCount;

    public RequestSender favoriteAdd;

    public RequestSender favoriteRemove;

    public RequestSender myAdsCount;

    public RequestSender addAdvert;

    public RequestSender myRubrics;

    private RequestSender mySnapshot;

    public RequestSender favoritesSnapshot;

    private RequestSender mySnapshotList;

    public RequestSender favoriteRemark;

    public RequestSender favoriteIdList;

    public RequestSender favoriteCheck;

    public RequestSender profileData;

    public RequestSender editAdvert;

    public RequestSender editAdvertRubric;

    /**
     * Конструктор.
     * 
     * @param api
     *            API.
     */
    public MyAdsRepository(final MyAdsApi api) {
        // Every sender shares the one ResultAdapter built from this api. Where a second class is
        // given, it matches the extra object these senders take in send, such as AdvListData or
        // FavoriteRemark.
        this.api = api;
        ResultAdapter listener = new ResultAdapter(api);
        myAdsCount = new RequestSender(new MyFavoritesLoader(MyAdsRepository.this), Long.class);
        myAdsCount.listener = listener;
        favoritesCount = new RequestSender(new MyPromoLoader(MyAdsRepository.this), Long.class);
        favoritesCount.listener = listener;
        favoriteAdd = new RequestSender(new MyAdsLoader(MyAdsRepository.this), Long.class, AdvListData.class);
        favoriteAdd.listener = listener;
        favoriteRemove = new RequestSender(new MyMessagesLoader(MyAdsRepository.this), Void.class, AdvListData.class);
        favoriteRemove.listener = listener;
        addAdvert = new RequestSender(new VoidTask(MyAdsRepository.this), Void.class, AdvListData.class);
        addAdvert.listener = listener;
        myRubrics = new RequestSender(new RubricsTask(MyAdsRepository.this), LongRange.class, AdvListData.class);
        myRubrics.listener = listener;
        // The boolean last argument is true for this and the other exclusive senders;
        // favoritesSnapshot is the only one that passes false.
        mySnapshot = new ExclusiveRequestSender(new MyReviewsLoader(MyAdsRepository.this), SearchResult.class, true);
        mySnapshot.listener = listener;
        favoritesSnapshot = new ExclusiveRequestSender(new MyDraftsLoader(MyAdsRepository.this), MyStatus.class, false);
        favoritesSnapshot.listener = listener;
        // This sender and editAdvertRubric are the only exclusive senders given
        // RubricParams.class, placed between the result class and the boolean.
        mySnapshotList = new ExclusiveRequestSender(new MyPaymentsLoader(MyAdsRepository.this), SearchResult.class,
                RubricParams.class, true);
        mySnapshotList.listener = listener;
        favoriteRemark = new RequestSender(new MyHistoryLoader(MyAdsRepository.this), Long.class, AdvListData.class);
        favoriteRemark.listener = listener;
        favoriteIdList = new RequestSender(new FavoritesCountTask(MyAdsRepository.this), Long.class,
                AdvListData.class);
        favoriteIdList.listener = listener;
        // favoriteCheck is the only sender here with Boolean as its result class and
        // FavoriteRemark as its second class.
        favoriteCheck = new RequestSender(new FavoriteCheckTask(MyAdsRepository.this), Boolean.class,
                FavoriteRemark.class);
        favoriteCheck.listener = listener;
        // Among the plain RequestSender instances, only profileData, myAdsCount and favoritesCount
        // are built without a second class.
        profileData = new RequestSender(new MySubscriptionsLoader(MyAdsRepository.this), ProfileData.class);
        profileData.listener = listener;
        editAdvert = new ExclusiveRequestSender(new MyDealsLoader(MyAdsRepository.this), SearchResult.class, true);
        editAdvert.listener = listener;
        editAdvertRubric = new ExclusiveRequestSender(new MyPhotosLoader(MyAdsRepository.this), SearchResult.class,
                RubricParams.class, true);
        editAdvertRubric.listener = listener;
    }

    /***
     * Запускает запрос через {@link #favoriteAdd}.
     */
    public boolean remove(final RubricParams params, final List<Long> advIds, final String position) {
        // The same advIds list goes into the task, which runs with it, and into the AdvListData
        // passed as the second argument together with the params and position.
        return favoriteAdd.sendRequest(new DeleteAdvsTask(MyAdsRepository.this, params, advIds), new AdvListData(advIds,
                params, position));
    }

    /***
     * Запускает запрос через {@link #favoriteRemove}.
     */
    public boolean hide(final RubricParams params, final List<Long> advIds, final String position) {
        // Same pattern as remove(), but it sends HideAdvsTask through favoriteRemove.
        return favoriteRemove.sendRequest(new HideAdvsTask(MyAdsRepository.this, params, advIds),
                new AdvListData(advIds, params, position));
    }

    /***
     * Запускает запрос через {@link #addAdvert}.
     */
    public boolean show(final RubricParams params, final List<Long> favorites, final String position) {
        // Same pattern as remove(), but it sends ShowAdvsTask through addAdvert, with the list
        // named favorites.
        return addAdvert.sendRequest(new ShowAdvsTask(MyAdsRepository.this, params, favorites), new AdvListData(favorites,
                params, position));
    }

    /***
     * Запускает запрос через {@link #myRubrics}.
     */
    public boolean prolong(final RubricParams params, final List<Long> favorites, final long period,
            final String position) {
        // The period goes only to the task; AdvListData gets the favorites list, params and
        // position.
        return myRubrics.sendRequest(new ProlongAdvsTask(MyAdsRepository.this, params, favorites, period), new AdvListData(
                favorites, params, position));
    }

    /***
     * Запускает запрос через {@link #favoritesSnapshot}.
     */
    public boolean requestStatus() {
        // This is the only method that passes no AdvListData, which matches favoritesSnapshot
        // being built without a second class.
        return favoritesSnapshot.sendRequest(new MyStatTask(MyAdsRepository.this));
    }

    /***
     * Добавляет объявление в избранное через {@link #favoriteRemark}.
     */
    public boolean addToFavorites(final RubricParams params, final long advId, final String location) {
        // The single id is wrapped in a FavoriteIdList, so AdvListData receives a one-element list
        // like the list-based methods. For advId 42 that list is [42], and location fills the
        // position slot.
        return favoriteRemark.sendRequest(new FavoriteAddCall(MyAdsRepository.this, params, advId), new AdvListData(
                new FavoriteIdList(MyAdsRepository.this, advId), params, location));
    }

    /***
     * Убирает объявления из избранного через {@link #favoriteIdList}.
     */
    public boolean removeFromFavorites(final RubricParams params, final List<Long> ids, final String location) {
        // The ids list goes both to FavoriteRemoveCall and to AdvListData. Nothing here checks it,
        // so an empty list is passed on as is.
        return favoriteIdList.sendRequest(new FavoriteRemoveCall(MyAdsRepository.this, params, ids), new AdvListData(ids,
                params, location));
    }
}
