/*
 * Fetches the saved search queries by executing a "Queries" action request, then hands every query
 * id to the app's queries info before returning the list. The returned FlaggedList is wrapped by
 * ResultLoader into a RequestResult, and cancellation passes the "Auto_Queries_List" tag to the
 * API's dispatch.
 */
package ru.weltelor.android.auto.ui.loaders;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.SearchQueriesApi;
import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseQueries;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.FlaggedList;
import ru.weltelor.android.auto.model.objects.Query;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class QueriesLoader extends ResultLoader {
    SearchQueriesApi api = new SearchQueriesApi(App.getApiClient());

    /**
     * Uses the same "Auto_Queries_List" tag as the request built in fetch.
     */
    public final void onCanceled(Object result) {
        this.api.dispatch("Auto_Queries_List");
        super.onCanceled((RequestResult) result);
    }

    protected final Object fetch() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        // The request goes through the api executor of the MainThreadDispatcher base type, not a
        // typed SearchQueriesApi method.
        MainThreadDispatcher baseApi = this.api;
        BaseParams params = BaseParams.createForApp();
        // Carries the same tag that onCanceled passes to dispatch.
        ActionRequest request = new ActionRequest("Queries", params.toParams(), ResponseQueries.class, "Auto_Queries_List");
        FlaggedList queriesFlagged = ((ResponseQueries) baseApi.api.execute(request, ResponseQueries.class)).queries;
        List<Long> queriesIds = new ArrayList();
        // Items are cast to Query unchecked; an item of another type throws ClassCastException,
        // which ResultLoader reports as code -1.
        for (Query query : (List<Query>) queriesFlagged.items) {
            queriesIds.add(Long.valueOf(query.getId()));
        }
        // Ids are passed in list order before the list is returned; queries with ids 5, 8 and 9
        // give [5, 8, 9].
        App.getQueriesInfo().initQueryDates(queriesIds);
        return queriesFlagged;
    }

    public QueriesLoader(Context context) {
        super(context);
    }
}
