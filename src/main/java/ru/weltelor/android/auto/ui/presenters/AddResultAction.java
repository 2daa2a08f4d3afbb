/*
 * A deferred search-list step holding one SearchResult. Applying it hands that result to
 * showResult, just as SearchListSubscriber would have done with a view attached.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.objects.SearchResult;

final class AddResultAction implements SearchListAction {
    final SearchListSubscriber subscriber;
    final SearchResult result;

    AddResultAction(SearchListSubscriber subscriber, SearchResult result) {
        this.subscriber = subscriber;
        this.result = result;
    }

    @Override
    public void apply(SearchListView view) {
        view.showResult(result);
    }
}
