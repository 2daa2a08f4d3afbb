/*
 * Builds OkHttp requests from a URL, query and form parameters, optional Basic credentials and one
 * optional file, then runs them synchronously and hands the response to a subclass parser. The
 * usual order is to fill url, headers, tag and parameters, then call applyAuthenticator so that
 * client exists. Next build a Request with buildMultipartRequest, or with createRequestBuilder and
 * buildUrl, and pass it to execute. execute turns cancellation into RequestCancelledException.
 * parseResponse calls parseBody, sets the status code and headers on the result, and turns parse
 * failures on non-200 responses into ServiceUnavailableException.
 */
package ru.weltelor.android.utils.library.api.b;

import android.net.Uri;
import android.support.v4.util.Pair;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.utils.library.StringUtils;
import ru.weltelor.android.utils.library.api.HttpClientFactory;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;

public abstract class BaseRequest {
    /**
     * Stays null until assigned or until applyAuthenticator creates one; execute dereferences it
     * without a check.
     */
    public OkHttpClient client;

    public String url = "";
    public Object tag = null;
    private String username = "";
    private String password = "";

    public int retries = 0;
    public Headers.Builder headers = new Headers.Builder();
    /**
     * Raw list of Pair entries whose first and second are cast to String when the URL is built, so
     * any other element type fails there with ClassCastException.
     */
    public List queryParams = new ArrayList();
    /**
     * Same Pair-of-String rule as queryParams; each entry becomes one text field of the multipart
     * body.
     */
    public List formParams = new ArrayList();
    /**
     * At most one file is sent; a later setFilePart call replaces the earlier one.
     */
    private FilePart filePart = null;

    private boolean closeOnCancel = true;

    public final void addQueryParam(String name, String value) {
        addQueryParam(new Pair(name, value));
    }

    public final void addQueryParam(Pair param) {
        queryParams.add(param);
    }

    public final void addFormParam(String name, String value) {
        addFormParam(new Pair(name, value));
    }

    public final void addFormParam(Pair param) {
        formParams.add(param);
    }

    public final void setFilePart(String partName, File file, String mimeType) {
        filePart = new FilePart(this, partName, file, mimeType);
    }

    /**
     * Runs the call synchronously. An IOException is reported as RequestCancelledException when
     * call.isCanceled() is true, and is rethrown otherwise.
     */
    public final ResponseSetter execute(Request request) throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException,
            RequestCancelledException, ServiceUnavailableException {
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
            if (call.isCanceled()) {
                String s = String.format("Call was expected to cancel, but completed: %s", response);
            }
        } catch (IOException e) {
            if (call.isCanceled()) {
                throw new RequestCancelledException("Request is cancelled by user");
            } else {
                throw e;
            }
        }
        // With closeOnCancel, a response that arrived on a canceled call is discarded, and its
        // body is closed before throwing so it is not left open.
        if (closeOnCancel && call.isCanceled()) {
            if (response.body() != null) {
                response.body().close();
            }
            throw new RequestCancelledException("Response reading is cancelled by user");
        }
        return parseResponse(response);
    }

    /**
     * Installs BasicAuthenticator only when the client has no authenticator and both credentials are
     * non-empty, so an authenticator already set is never replaced.
     */
    public final void applyAuthenticator() {
        if (client == null) {
            client = HttpClientFactory.createHttpClient();
        }
        if (client.getAuthenticator() == null && !StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            client.setAuthenticator(new BasicAuthenticator(username, password));
        }
    }

    /**
     * Produces a POST multipart/form-data request. Each form param becomes a text part with no
     * filename and no media type. The file part, if set, is appended with the file's own name and
     * a ProgressRequestBody that reports to callback. Query params go into the URL, and headers
     * and tag come from createRequestBuilder.
     */
    public final Request buildMultipartRequest(ProgressListener callback) {
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.type(MultipartBuilder.FORM);
        if (formParams != null) {
            for (Object aFormParams : formParams) {
                Pair param = (Pair) aFormParams;
                multipartBuilder.addFormDataPart((String) param.first, null,
                        RequestBody.create(null, (String) param.second));
            }
        }
        if (filePart != null) {
            multipartBuilder.addFormDataPart(filePart.fieldName, filePart.file.getName(),
                    new ProgressRequestBody(MediaType.parse(filePart.contentType),
                            filePart.file, callback));
        }
        Request.Builder requestBuilder = createRequestBuilder(buildUrl(url, queryParams));
        return requestBuilder.method("POST", multipartBuilder.build()).build();
    }

    public static String buildUrl(String url, List queryParams) {
        String queryString = buildQueryString(queryParams);
        return url
                + (!StringUtils.isEmpty(queryString) ? (url.indexOf("?") > 0 ? "&" : "?")
                : "") + queryString;
    }

    /**
     * Joins name=value pairs with '&' and encodes only the values with Uri.encode; names are
     * inserted as given. Example: [("q","a b"),("n","2")] gives "q=a%20b&n=2"; a null or empty
     * list gives "".
     */
    public static String buildQueryString(List queryParams) {
        StringBuilder builder = new StringBuilder();
        if (queryParams != null && queryParams.size() > 0) {
            int len = queryParams.size();
            for (int i = 0; i < len; i++) {
                Pair param = (Pair) queryParams.get(i);
                builder.append((String) param.first).append("=")
                        .append(Uri.encode((String) param.second));
                if (i < len - 1) {
                    builder.append("&");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Builds Headers from the shared builder at this moment, so headers added afterwards do not
     * reach this request.
     */
    public final Request.Builder createRequestBuilder(String url) {
        Request.Builder request = new Request.Builder().url(url);
        request.headers(headers.build());
        request.tag(tag);
        return request;
    }

    /**
     * For a 200 response, any exception from parseBody is rethrown unchanged; for any other status
     * it becomes ServiceUnavailableException carrying that code. When parseBody returns null, the
     * body is closed in finally and null is returned, with no status or headers set.
     */
    private ResponseSetter parseResponse(Response response) throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            JSONException, ServiceUnavailableException {
        ResponseSetter result = null;
        ResponseBody body = null;
        try {
            result = parseBody(response.body());
            if (result == null) {
                body = response.body();
                body.byteStream();
            }
        } catch (Exception ex) {
            if (response.code() != 200) {
                throw new ServiceUnavailableException(response.code(), ex.getMessage());
            }
            throw ex;
        } finally {
            if (body != null) {
                body.close();
            }
        }
        if (result == null) {
            return null;
        }
        result.setStatusCode(response.code());
        result.setHeaders(response.headers());
        return result;
    }

    /**
     * The default returns null, which makes parseResponse close the body and return null;
     * subclasses override it to turn the body into a ResponseSetter.
     */
    protected ResponseSetter parseBody(ResponseBody body) throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            JSONException {
        return null;
    }
}
