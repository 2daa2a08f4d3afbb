/*
 * Loads a search snapshot. call merges the rubric parameters with the caller's filter params and
 * adds the snapshot key when one is given. It sends a "SearchSnapshot" ActionRequest through the
 * owner's api and returns only the snapshot field of the parsed ResponseSnapshotList.
 */
package ru.weltelor.android.auto.app.search;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseSnapshotList;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class SnapshotListTask implements Callable {
	final SearchController owner;
	final RubricParams rubric;
	final Params params;
	final String snapshotKey;

	public SnapshotListTask(SearchController owner, RubricParams rubric, Params params, String snapshotKey) {
		this.owner = owner;
		this.rubric = rubric;
		this.params = params;
		this.snapshotKey = snapshotKey;
	}

	@Override
	public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		Params filterParams = rubric.toParams();
		// The caller's filter params are added after the rubric parameters, so the request carries
		// both sets.
		filterParams.addParams(params);
		// A null or empty key is left out, so the request then has no ss_key at all.
		if (!TextUtils.isEmpty(snapshotKey)) {
			filterParams.addPair("ss_key", snapshotKey);
		}

		ActionRequest request = new ActionRequest("SearchSnapshot", filterParams, ResponseSnapshotList.class, "Auto_Search_List_Snapshot");
		return ((ResponseSnapshotList) owner.api.api.execute(request, ResponseSnapshotList.class)).snapshot;
	}
}
