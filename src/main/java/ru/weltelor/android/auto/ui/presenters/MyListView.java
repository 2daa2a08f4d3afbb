package ru.weltelor.android.auto.ui.presenters;

import java.util.List;

import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.QueryDetails;

/**
 * Methods are called either directly from MyListPresenter.update or later, when queued actions are
 * replayed in attachView.
 */
public interface MyListView extends View2 {
    void hideItem(long itemMail);

    void removeItem(long itemMail);

    void showItem(SearchResult chatData);

    void showRefresh();

    void updateCount(long itemCount);

    void showCount(long messageItemCount);

    void showStatus(MyStatus myStatus);

    void showAdvertisement(Advertisement advertisement);

    void hideItems(List itemMails);

    void removeItems(List chatData);

    void showAdvertisements(List chatData);

    void showQueryDetails(QueryDetails queryDetails);

    void showLoading();

    void showMessage(long d, String errorMessage);

    void showEmpty();

    void showActionProgress();
}
