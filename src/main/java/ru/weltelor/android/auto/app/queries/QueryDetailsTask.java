/*
 * Package-private request, created by QueryRepository.getQueryDetails, that fetches a saved
 * query's details from the server. It builds the app's base params and adds the query id. It then
 * sends the QueryDetails action through the repository's API client and unwraps the details field
 * of the parsed response.
 */
package ru.weltelor.android.auto.app.queries;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.response.ResponseQueryDetails;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

final class QueryDetailsTask implements Request {

    QueryDetailsTask(QueryRepository repository, long id) {
        super();
        this.repository = repository;
        this.queryId = id;
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException,
            AuthApiException, MccApiException {
        ApiClient apiClient = repository.apiClient.api;
        // Params start from the app-wide base set, and only id is added on top.
        BaseParams baseParams = BaseParams.createForApp();
        long id = queryId;
        Params params = baseParams.toParams();
        params.addLong("id", id);
        ActionRequest request = new ActionRequest("QueryDetails", params,
                ResponseQueryDetails.class, "Auto_Queries_Details");
        // API, parsing and cancellation errors are thrown to the caller; nothing is cached here.
        return ((ResponseQueryDetails) apiClient.execute(request, ResponseQueryDetails.class)).details;
    }

    @Override
    public final Object getTag() {
        // Matches the tag passed to the ActionRequest.
        return "Auto_Queries_Details";
    }

    final QueryRepository repository;
    final long queryId;
}
