/*
 * Parses the whole body text into a JSONObject, keeps it in json and passes it to a JsonCallback.
 */
package ru.weltelor.android.utils.library.api.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.JsonCallback;

public class JsonResponse extends BaseResponse {
	public JSONObject json = null;

	@Deprecated
	public JsonResponse(InputStream stream) {
		super(stream);
	}
	
	public JsonResponse(ResponseBody responseBody) {
		super(responseBody);
	}

	/**
	 * The body is closed even when reading or parsing fails. The callback runs only after a
	 * successful parse and receives the same object stored in json.
	 */
	protected final void parseJson(JsonCallback callback) throws IOException, JSONException {
		try {
			json = new JSONObject(readBody());
		} finally {
			closeResources();
		}
		callback.onJsonReceived(json);
	}
}
