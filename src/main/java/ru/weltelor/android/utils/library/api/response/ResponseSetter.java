/*
 * Lets BaseRequest record the HTTP status code and headers on a parsed response.
 */
package ru.weltelor.android.utils.library.api.response;

import com.squareup.okhttp.Headers;

public interface ResponseSetter {

	void setStatusCode(int statusCode);

	void setHeaders(Headers headers);
}
