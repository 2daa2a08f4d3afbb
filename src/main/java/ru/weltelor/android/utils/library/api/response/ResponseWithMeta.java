/*
 * Adds three request fields to a JSON response. A RequestInfo serves as the JsonCallback that
 * receives the parsed JSON, and its fields are copied afterwards.
 */
package ru.weltelor.android.utils.library.api.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;

public class ResponseWithMeta extends JsonResponse {
	public long requestTag;
	public String requestUrl;
	public String requestClient;

	@Deprecated
	public ResponseWithMeta(InputStream stream) {
		super(stream);
	}
	
	public ResponseWithMeta(ResponseBody responseBody) {
		super(responseBody);
	}

	/**
	 * Parses and closes the body first, so the three fields are copied only after
	 * source.onJsonReceived has run. Calling it twice reuses the cached text, although the body is
	 * already closed.
	 */
	public final void copyRequestInfo(RequestInfo source) throws IOException, JSONException {
		super.parseJson(source);
		requestTag = source.errorCode;
		requestUrl = source.version;
		requestClient = source.errorText;
	}
}
