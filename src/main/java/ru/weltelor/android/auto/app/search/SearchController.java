/*
 * Connects the search layer to one MessagesApi. The constructor creates the advertisement cache
 * with a ResultAdapter as its listener. It also creates two exclusive senders typed to Void:
 * queryExecutor, fed by a SnapshotLoader, and historyExecutor, fed by a SearchResultLoader. The
 * tasks in this package send their requests through owner.api.api.
 */
package ru.weltelor.android.auto.app.search;

import ru.weltelor.android.auto.api.auto.MessagesApi;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.ExclusiveRequestSender;
import ru.weltelor.android.auto.app.RequestSender;
import ru.weltelor.android.auto.app.ResultAdapter;

public final class SearchController {
	public AdvertisementCache adCache;

	public RequestSender historyExecutor;
	public RequestSender queryExecutor;
	MessagesApi api;

	public SearchController(MessagesApi api) {
		this.api = api;

		ResultAdapter mainListener = new ResultAdapter(api);
		adCache = new AdvertisementCache(this);
		adCache.listener = mainListener;

		queryExecutor = new ExclusiveRequestSender(new SnapshotLoader(this), Void.class, false);
		historyExecutor = new ExclusiveRequestSender(new SearchResultLoader(this), Void.class, false);
	}

	/**
	 * Saving a query is queued on queryExecutor, and the result is whatever sendRequest reports.
	 */
	public final boolean saveQuery(RubricParams rubric, Params queryParams, DescParams descParams) {
		SaveQueryTask loader = new SaveQueryTask(this, rubric, queryParams, descParams);
		return queryExecutor.sendRequest(loader);
	}
}
