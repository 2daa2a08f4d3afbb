/*
 * Fetches the brand list through the shared ApiClient and pairs it with the response's Etag
 * header. It can also clear the cached brand request. The request and clearCache build the same
 * cache key from a region-like string argument, so both address the same entry.
 */
package ru.weltelor.android.auto.api.auto;

import com.squareup.okhttp.Headers;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.TreeSet;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.request2.BrandsRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseBrands;
import ru.weltelor.android.auto.model.objects.StringPair;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class BrandsApi extends MainThreadDispatcher {
	public BrandsApi(ApiClient paramApiClient) {
		super(paramApiClient);
	}

	public final StringPair fetchBrands(String paramString1, String paramString2, String paramString3,
			String paramString4) throws IOException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException,
			ServiceUnavailableException, AuthApiException, MccApiException {
		// The fourth argument is used only for the cache key; the first three go to BrandsRequest
		// unchanged.
		BrandsRequest localBrandsRequest = new BrandsRequest(paramString1, paramString2,
				paramString3, brandsCacheKey(paramString4));
		ResponseBrands localResponseBrands = (ResponseBrands) this.api.execute(localBrandsRequest,
				ResponseBrands.class);
		// Stays "empty" when the response carries no Etag header.
		String str1 = "empty";
		Headers localHeaders = localResponseBrands.headers;
		// case-insensitive set of the response header names
		TreeSet localTreeSet = new TreeSet(String.CASE_INSENSITIVE_ORDER);
		int i = localHeaders.size();
		for (int j = 0; j < i; j++)
			localTreeSet.add(localHeaders.name(j));
		Collections.unmodifiableSet(localTreeSet);
		// The set ignores case, so a header sent as "ETag" still matches here, and OkHttp's
		// Headers.get also compares names case-insensitively.
		if (localTreeSet.contains("Etag"))
			str1 = localHeaders.get("Etag");
		return new StringPair(str1, localResponseBrands.getBrands());
	}

	public final void clearCache(String paramString) {
		// Dispatches the key built exactly as fetchBrands builds it, so passing the same argument
		// targets the same entry.
		dispatch((Object) brandsCacheKey(paramString));
	}

	private static String brandsCacheKey(String paramString) {
		// For "59" this gives "Auto_Brands_Plain_59"; String.valueOf turns a null argument into
		// "null".
		return "Auto_Brands_Plain_".concat(String.valueOf(paramString));
	}
}
