/*
 * Background request that calls markQueryUpdated with its query id on the object
 * App.getQueriesInfo returns, makes no server call and returns null.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.EmptyRequest;

public final class RemoveQueryTask extends EmptyRequest {

    public RemoveQueryTask(QueryRepository repository, long id) {
        super();
        this.repository = repository;
        this.queryId = id;
    }

    @Override
    public final Object call() {
        App.getQueriesInfo().markQueryUpdated(queryId);
        return null;
    }

    final QueryRepository repository;
    final long queryId;
}
