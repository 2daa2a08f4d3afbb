/*
 * Issues the profile, statistics, favourites-removal, delete and prolong actions for the user's
 * ads. Each method builds Params from its BaseParams or RubricParams and appends ad ids and extra
 * values where needed. It wraps them in an ActionRequest with an action name, response class and
 * cache key, runs it through the shared ApiClient, and returns one field of the typed response.
 * Failures surface as the declared checked exceptions, not as return values.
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
import ru.weltelor.android.auto.api.auto.response.ResponseFavoritesCount;
import ru.weltelor.android.auto.api.auto.response.ResponseMyStat;
import ru.weltelor.android.auto.api.auto.response.ResponseProfileData;
import ru.weltelor.android.auto.api.auto.response.ResponseProlongAdvertisements;
import ru.weltelor.android.auto.model.objects.LongRange;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.ProfileData;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class MyAdsApi extends MainThreadDispatcher {
	public MyAdsApi(ApiClient paramApiClient) {
		super(paramApiClient);
	}

	public final ProfileData getProfile(BaseParams paramBaseParams) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		// The response class is passed both to ActionRequest and to execute, and the cast below
		// relies on them matching.
		ActionRequest localActionRequest = new ActionRequest("My_Profile", paramBaseParams.toParams(), ResponseProfileData.class, "Auto_My_Profile");
		// Only profileData is returned; the rest of the response is dropped.
		return ((ResponseProfileData) this.api.execute(localActionRequest, ResponseProfileData.class)).profileData;
	}

	public final MyStatus getStats(BaseParams paramBaseParams) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		ActionRequest localActionRequest = new ActionRequest("MyStat", paramBaseParams.toParams(), ResponseMyStat.class, "Auto_My_Stat");
		// Same pattern as getProfile, with action "MyStat" and its own cache key; only myStatus is
		// kept.
		return ((ResponseMyStat) this.api.execute(localActionRequest, ResponseMyStat.class)).myStatus;
	}

	public final long removeFavorites(RubricParams paramRubricParams, List paramList) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		Params localParams = paramRubricParams.toParams();
		// The ids are added under "AdvIDs" after the rubric fields that toParams supplied.
		localParams.addList("AdvIDs", paramList);
		ActionRequest localActionRequest = new ActionRequest("Favorites_Remove", localParams, ResponseFavoritesCount.class, "Auto_Favs_Remove");
		// The returned count comes from the server response, not from the size of the list sent.
		return ((ResponseFavoritesCount) this.api.execute(localActionRequest, ResponseFavoritesCount.class)).count;
	}

	public final long deleteAds(RubricParams paramRubricParams, List paramList) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		Params localParams = paramRubricParams.toParams();
		localParams.addList("AdvIDs", paramList);
		ActionRequest localActionRequest = new ActionRequest("My_Delete", localParams, ResponseDeleted.class, "Auto_My_Delete");
		// The result is the response's deletedCount, not paramList.size().
		return ((ResponseDeleted) this.api.execute(localActionRequest, ResponseDeleted.class)).deletedCount;
	}

	public final LongRange prolongAds(RubricParams paramRubricParams, List paramList, long paramLong) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		Params localParams = paramRubricParams.toParams();
		localParams.addList("AdvIDs", paramList);
		// A single Period value is sent alongside the ids, so every ad in the list is prolonged by
		// the same amount.
		localParams.addLong("Period", paramLong);
		ActionRequest localActionRequest = new ActionRequest("My_Prolong", localParams, ResponseProlongAdvertisements.class, "Auto_My_Prolong");
		// The response's range is returned as is, without being checked against the requested
		// period.
		return ((ResponseProlongAdvertisements) this.api.execute(localActionRequest, ResponseProlongAdvertisements.class)).range;
	}
}
