/*
 * Saves and deletes stored search queries through ActionRequests on the shared ApiClient.
 * saveSearchQuery merges the rubric fields, the caller's search filters and a display name into
 * one parameter set, and returns the new query id. deleteSearchQueries sends a list of query ids
 * and returns how many the server reports deleted.
 */
package ru.weltelor.android.auto.api.auto;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseDeleted;
import ru.weltelor.android.auto.api.auto.response.ResponseSearchSaveQuery;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class SearchQueriesApi extends MainThreadDispatcher {
	public SearchQueriesApi(ApiClient paramApiClient) {
		super(paramApiClient);
	}

	public final long saveSearchQuery(RubricParams paramRubricParams, Params paramParams, String paramString) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		Params localParams = paramRubricParams.toParams();
		// The rubric fields come first, then the caller's filters are appended from paramParams.
		localParams.addParams(paramParams);
		// The name is added last, under the lowercase key "name", unlike the capitalised keys used
		// for id lists.
		localParams.addPair("name", paramString);
		ActionRequest localActionRequest = new ActionRequest("Search_SaveQuery", localParams, ResponseSearchSaveQuery.class, "Auto_Queries_Save");
		// queryId is the id the response assigns to the saved query.
		return ((ResponseSearchSaveQuery) this.api.execute(localActionRequest, ResponseSearchSaveQuery.class)).queryId;
	}

	public final long deleteSearchQueries(BaseParams paramBaseParams, List paramList) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		Params localParams = paramBaseParams.toParams();
		// Only BaseParams are used here, not RubricParams, and the ids go under "QueryIDs".
		localParams.addList("QueryIDs", paramList);
		ActionRequest localActionRequest = new ActionRequest("Queries_Delete", localParams, ResponseDeleted.class, "Auto_Queries_Delete");
		// Reuses ResponseDeleted, as MyAdsApi.deleteAds does.
		return ((ResponseDeleted) this.api.execute(localActionRequest, ResponseDeleted.class)).deletedCount;
	}
}
