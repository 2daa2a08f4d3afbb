/*
 * The screen contract driven by MyListPresenter. showStatusError, showQuerySaveError and
 * showActionError get the non-zero timestamp of a failed result. The List parameters get
 * IdList.ids from result.param. MyListPresenter calls neither showPageError nor showEmpty.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.List;

import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.QueryDetails;

public interface MyListView extends View2 {
    void showPageError(long page);

    void showPageLoading(long page);

    void showPage(SearchResult page);

    void showRefresh();

    void showStatusError(long errorCode);

    void showQuerySaveError(long errorCode);

    void showStatus(MyStatus status);

    void showAdvertisement(Advertisement advertisement);

    void hideItems(List adIds);

    void removeItems(List adIds);

    void showAdvertisements(List adIds);

    void showQueryDetails(QueryDetails queryDetails);

    void showQuerySaved();

    void showActionError(long errorCode, String errorMessage);

    void showEmpty();

    void showActionProgress();
}
