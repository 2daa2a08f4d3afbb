/*
 * Holds the saved search query API client, the per-query QueryPrefs and the guest QueryHistory. It
 * builds one request sender per kind of query data, each around a loader that keeps a reference
 * back to this repository. The task classes in this package read apiClient, queryPrefs and
 * guestStorage directly from it. getQueryDetails shows the pattern: a task is created and handed
 * to the matching sender.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.api.auto.SearchQueriesApi;
import ru.weltelor.android.auto.app.ExclusiveRequestSender;
import ru.weltelor.android.auto.app.RequestSender;
import ru.weltelor.android.auto.app.ResultAdapter;
import ru.weltelor.android.auto.model.objects.EmptyModel;
import ru.weltelor.android.auto.model.objects.FlaggedList;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.model.objects.QueryRecord;
import ru.weltelor.android.auto.app.search.QueryHistory;

public final class QueryRepository {
    public RequestSender queriesCache;
    public RequestSender queryCountCache;
    public RequestSender newCountCache;
    public RequestSender detailsSender;
    public RequestSender newSender;
    public RequestSender cleanupSender;
    public RequestSender statusSender;

    public QueryRepository(SearchQueriesApi apiClient, QueryPrefs queryPrefs, QueryHistory guestStorage) {
        super();
        this.apiClient = apiClient;
        this.queryPrefs = queryPrefs;
        this.guestStorage = guestStorage;
        // A single ResultAdapter over the API client is set as listener on userListSender,
        // queriesCache, queryCountCache, newCountCache and detailsSender. newSender, countSender,
        // cleanupSender, statusSender and guestSender get no listener here.
        ResultAdapter resultAdapter = new ResultAdapter(apiClient);
        this.userListSender = new ExclusiveRequestSender(new UserLoader(this), FlaggedList.class, false);
        this.userListSender.listener = resultAdapter;
        this.queriesCache = new RequestSender(new RecordLoader(this), Long.class, QueryRecord.class);
        this.queriesCache.listener = resultAdapter;
        this.queryCountCache = new RequestSender(new ResultLoader(this), Long.class);
        this.queryCountCache.listener = resultAdapter;
        this.newCountCache = new RequestSender(new IdsLoader(this), Long.class, Long.class);
        this.newCountCache.listener = resultAdapter;
        this.newSender = new RequestSender(new NewLoader(this), Void.class);
        this.detailsSender = new ExclusiveRequestSender(new ListLoader(this), QueryDetails.class, true);
        this.detailsSender.listener = resultAdapter;
        this.countSender = new RequestSender(new CountLoader(this), Void.class);
        this.cleanupSender = new ExclusiveRequestSender(new CleanupLoader(this), Void.class, false);
        this.statusSender = new ExclusiveRequestSender(new StatusLoader(this), Void.class, false);
        this.guestSender = new ExclusiveRequestSender(new GuestLoader(this), EmptyModel.class, false);
    }

    protected SearchQueriesApi apiClient;
    private RequestSender countSender;
    protected QueryHistory guestStorage;
    private RequestSender guestSender;
    private RequestSender userListSender;
    protected QueryPrefs queryPrefs;

    public final boolean getQueryDetails(long id) {
        // Returns the boolean from sendRequest; the query id travels inside the task and is used
        // when the task runs.
        return detailsSender.sendRequest(new QueryDetailsTask(this, id));
    }
}
