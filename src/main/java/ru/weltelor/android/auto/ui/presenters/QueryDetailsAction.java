/*
 * A queued search-form step. When applied, it casts the stored result's data to QueryDetails and
 * shows it. SearchFormPresenter queues it when details arrive while no view is attached.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.QueryDetails;

final class QueryDetailsAction implements SearchFormAction {
    final SearchFormPresenter presenter;
    final RequestResult details;

    QueryDetailsAction(SearchFormPresenter presenter, RequestResult details) {
        this.presenter = presenter;
        this.details = details;
    }

    @Override
    public void apply(SearchFormView view) {
        view.showDetails((QueryDetails) details.data);
    }
}
