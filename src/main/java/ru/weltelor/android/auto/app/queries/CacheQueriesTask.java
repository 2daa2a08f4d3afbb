/*
 * Background request that removes the given queries from the repository's guest query history and
 * returns null; the raw list holds whatever QueryHistory.removeQueries accepts.
 */
package ru.weltelor.android.auto.app.queries;

import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.app.EmptyRequest;

public final class CacheQueriesTask
        extends EmptyRequest {

    public CacheQueriesTask(QueryRepository repository, List queries) {
        super();
        this.repository = repository;
        this.queries = queries;
    }

    @Override
    public final Object call() throws JSONException {
        repository.guestStorage.removeQueries(queries);
        return null;
    }

    final QueryRepository repository;
    final List queries;
}
