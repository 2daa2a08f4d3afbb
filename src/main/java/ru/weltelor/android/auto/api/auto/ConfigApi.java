/*
 * Requests the "Config" action for one region, sending the region id as the "regid" parameter
 * through ConfigApiManager$1. It also lets callers dispatch a cache key to clear.
 */
package ru.weltelor.android.auto.api.auto;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseConfig;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Loads the config dictionaries of one region.
 */
public final class ConfigApi extends MainThreadDispatcher {
	public ConfigApi(ApiClient paramApiClient) {
		super(paramApiClient);
	}

	public final ResponseConfig getConfig(String regId) throws AutoApiException, IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
		// The cache key is the fixed "Auto_Config" and does not include regId. The same response
		// class is given to the request and to execute, and the cast relies on that.
		ActionRequest localActionRequest = new ActionRequest("Config", new ConfigApiManager$1(this, regId), ResponseConfig.class, "Auto_Config");
		return (ResponseConfig) this.api.execute(localActionRequest, ResponseConfig.class);
	}

	public final void clearCache(String paramString) {
		// Unlike BrandsApi.clearCache, the argument is dispatched as given with no prefix added,
		// so callers must pass the full key.
		dispatch((Object) paramString);
	}
}
