/*
 * Contract for a list that opens one advertisement by id or a search result set at a list
 * position, and can scroll to a position.
 */
package ru.weltelor.android.auto.ui.contracts;

import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;

public interface AdvertisementListView {
    void showAdvertisementPage(RubricParams rubricParams, long id, int position);

    void showAdvertisementSearch(RubricParams rubricParams, Params params, DescParams descParams, int position);

    void scrollToPosition(int position);
}
