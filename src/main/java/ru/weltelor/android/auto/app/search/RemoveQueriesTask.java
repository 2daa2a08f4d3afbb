/*
 * Background request that removes history entries through App.getSearchInfo().removeQueries,
 * passing indices counted from the newest query, and returns null.
 */
package ru.weltelor.android.auto.app.search;

import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.EmptyRequest;

public final class RemoveQueriesTask extends EmptyRequest {
	final SearchController owner;
	final List queries;

	public RemoveQueriesTask(SearchController owner, List queries) {
		this.owner = owner;
		this.queries = queries;
	}

	@Override
	public final Object call() throws JSONException {
		App.getSearchInfo().removeQueries(queries);
		return null;
	}
}
