/*
 * Search results screen contract: query details, an ad remark, a result, and numeric total, rating
 * and counter values, plus an empty state and adding or removing one favourite by ad id.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.model.objects.SearchResult;

public interface SearchListView extends View2 {
    void showDetails(QueryDetails queryDetails);
    void showAd(FavoriteRemark ad);
    void showResult(SearchResult result);
    void showTotal(long total);
    void showRating(long rating);
    void showCounter(long count);
    void showEmpty();
    void showFavourite(long adId);
    void removeFavourite(long adId);
}
