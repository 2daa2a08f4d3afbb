/*
 * Base for parsed responses that reads the body once as text and keeps it for later calls. The
 * text comes from an OkHttp ResponseBody or from a plain InputStream given to the older
 * constructor. It also stores the status code and headers that BaseRequest sets through
 * ResponseSetter. closeResources releases whichever source is present and does so only once.
 */
package ru.weltelor.android.utils.library.api.response;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public abstract class BaseResponse implements ResponseSetter {

	/**
	 * Package-visible so ApplicationResponse can decode its bytes directly instead of going
	 * through readBody.
	 */
	ResponseBody responseBody;
	private InputStream stream;
	/**
	 * Caches the text from the first readBody call; it stays null until then.
	 */
	private String body;
	/**
	 * Set only after both closes succeed, so if a close throws, a later call tries again.
	 */
	private boolean closed = false;

	public Headers headers;
	public int statusCode;

	public BaseResponse(ResponseBody responseBody) {
		this.responseBody = responseBody;
	}
	
	@Deprecated
    protected BaseResponse(InputStream stream) {
		this.stream = stream;
	}
	
	/**
	 * On the InputStream path, lines are read with the platform default charset and joined without
	 * their line breaks, so "a\nb" becomes "ab". With neither source present the result is "". The
	 * body is not closed here.
	 */
	public final String readBody() throws IOException {
		if (body == null) {
			if (responseBody != null) {
				byte[] bytes = responseBody.bytes();
				MediaType contentType = responseBody.contentType();
				Charset charset;
				// Uses the charset named by the content type and falls back to Util.UTF_8 when none is
				// given.
				if (contentType != null) {
					charset = contentType.charset(Util.UTF_8);
				} else {
					charset = Util.UTF_8;
				}
				body = new String(bytes, charset.name());
			} else if (stream != null) {
				InputStreamReader r = new InputStreamReader(stream);
		    	BufferedReader br = new BufferedReader(r);
		    	StringBuilder sb = new StringBuilder();
		    	String line;
				while ((line = br.readLine()) != null) {
						sb.append(line);
				}
				body = sb.toString();
			} else {
				body = "";
			}
		}
		return body;
	}
	
	/**
	 * An IOException from closing is printed and not rethrown, so callers never see close
	 * failures.
	 */
	protected final void closeResources() {
		try {
			if (!closed) {
				if (responseBody != null) {
					responseBody.close();
				}
				if (stream != null) {
					stream.close();
				}
				closed = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setHeaders(Headers headers) {
		this.headers = headers;
	}

	@Override
	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
