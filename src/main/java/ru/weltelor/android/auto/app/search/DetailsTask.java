/*
 * Fetches the full details of one advertisement. call turns the rubric into request parameters and
 * adds the advertisement id as AdvID. It sends a "Details" ActionRequest through the owner's api
 * and returns only the advertisement field of the parsed ResponseDetails, so the rest of the
 * response is dropped. As a Request it also exposes a tag.
 */
package ru.weltelor.android.auto.app.search;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseDetails;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class DetailsTask implements Request {
	final SearchController owner;
	final RubricParams rubric;
	final long advId;

	public DetailsTask(SearchController owner, RubricParams rubric, long advId) {
		this.owner = owner;
		this.rubric = rubric;
		this.advId = advId;
	}

	/**
	 * The returned tag is the same string passed to the ActionRequest in call.
	 */
	@Override
	public final Object getTag() {
		return "Auto_Search_Details";
	}

	@Override
	public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		Params params = rubric.toParams();
		params.addLong("AdvID", advId);
		ActionRequest request = new ActionRequest("Details", params, ResponseDetails.class, "Auto_Search_Details");
		// execute is asked for ResponseDetails, which makes the cast match the requested class.
		return ((ResponseDetails) owner.api.api.execute(request, ResponseDetails.class)).advertisement;
	}
}
