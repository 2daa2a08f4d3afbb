/*
 * Contract for a search screen that shows a total result count, or the rubric, search and
 * description parameters, each tied to a list position.
 */
package ru.weltelor.android.auto.ui.contracts;

import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;

public interface SearchView2 {
    void showSearchResult(int position, long totalResults);

    void showSearchParams(int position, RubricParams rubricParams, Params params, DescParams descParams);
}
