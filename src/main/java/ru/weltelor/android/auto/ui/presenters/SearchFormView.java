/*
 * Search form contract: showSearchText sets the address text, showDetails fills in query details,
 * and showCount receives a count.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.objects.QueryDetails;

public interface SearchFormView extends View2 {
    void showSearchText(String address);
    void showDetails(QueryDetails queryDetails);
    void showCount(long count);
}
