package ru.weltelor.android.utils.library.api.b;

import android.net.Uri;
import android.support.v4.util.Pair;

import com.squareup.okhttp.ad;
import com.squareup.okhttp.ae;
import com.squareup.okhttp.ag;
import com.squareup.okhttp.aj;
import com.squareup.okhttp.ak;
import com.squareup.okhttp.al;
import com.squareup.okhttp.an;
import com.squareup.okhttp.ap;
import com.squareup.okhttp.f;
import com.squareup.okhttp.x;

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

/**
 * Holds the URL, parameters, credentials and optional file of one HTTP request, and turns the
 * reply into a ResponseSetter through parseBody.
 */
public abstract class BaseRequest {
    public ag client;

    public String url = "";
    public Object tag = null;
    private String username = "";
    private String password = "";

    public int retries = 0;
    public x okHttpClient = new x();
    public List queryParams = new ArrayList();
    public List formParams = new ArrayList();
    private FilePart filePart = null;

    private boolean closeOnCancel = true;

    /**
     * Query parameters keep insertion order, and duplicate names are all sent.
     */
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

    /**
     * Only one file part is kept, so a later call replaces the earlier one.
     */
    public final void setFilePart(String partName, File file, String mimeType) {
        filePart = new FilePart(this, partName, file, mimeType);
    }

    /**
     * Runs the call synchronously. An IOException is reported as RequestCancelledException when
     * call.b is set, and is rethrown otherwise.
     */
    public final ResponseSetter execute(aj request) throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException,
            RequestCancelledException, ServiceUnavailableException {
        f call = client.a(request);
        an response = null;
        try {
            response = call.a();
            if (call.b) {
                String s = String.format("Call was expected to cancel, but completed: %s", response);
            }
        } catch (IOException e) {
            if (call.b) {
                throw new RequestCancelledException("Request is cancelled by user");
            } else {
                throw e;
            }
        }
        // With closeOnCancel, a response that arrived while call.b was set is discarded, and its
        // body is closed before throwing so it is not left open.
        if (closeOnCancel && call.b) {
            if (response.g != null) {
                response.g.close();
            }
            throw new RequestCancelledException("Response reading is cancelled by user");
        }
        return parseResponse(response);
    }

    /**
     * Installs BasicAuthenticator only when client.p_2 is unset and both credentials are
     * non-empty, so an authenticator already set is never replaced.
     */
    public final void applyAuthenticator() {
        if (client == null) {
            client = HttpClientFactory.createHttpClient();
        }
        if (client.p_2 == null && !StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            client.p_2 = new BasicAuthenticator(username, password);
        }
    }

    /**
     * Each form parameter becomes a text part, and the file part goes last, wrapped so that
     * callback sees upload progress. Query parameters still go into the URL.
     */
    public final aj buildMultipartRequest(ProgressListener callback) {
        ae multipartBuilder = new ae();
        ad mediaType = ae.e;
        if (mediaType == null) {
            throw new NullPointerException("type == null");
        } else if (mediaType.a.equals("multipart")) {
            multipartBuilder.g = mediaType;
            if (formParams != null) {
                for (Object aFormParams : formParams) {
                    Pair param = (Pair) aFormParams;
                    multipartBuilder.a((String) param.first, null,
                            al.a(null, (String) param.second));
                }
            }
            if (filePart != null) {
                multipartBuilder.a(filePart.fieldName, filePart.file.getName(),
                        new ProgressRequestBody(ad.a(filePart.contentType),
                                filePart.file, callback));
            }
            ak requestBuilder = createRequestBuilder(buildUrl(url, queryParams));
            // Fails when there are no form parameters and no file.
            if (multipartBuilder.h.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            } else {
                return requestBuilder.a("POST", new com.squareup.okhttp.af(multipartBuilder.g, multipartBuilder.f,
                        multipartBuilder.h, multipartBuilder.i)).a();
            }
        } else {
            throw new IllegalArgumentException("multipart != " + mediaType);
        }
    }

    public static String buildUrl(String url, List queryParams) {
        String queryString = buildQueryString(queryParams);
        return url
                + (!StringUtils.isEmpty(queryString) ? (url.indexOf("?") > 0 ? "&" : "?")
                : "") + queryString;
    }

    /**
     * Only values are encoded with Uri.encode, and names are appended as given. A null or empty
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

    public final ak createRequestBuilder(String url) {
        ak request = new ak().a(url);
        request.c = okHttpClient.a().a();
        request.e = tag;
        return request;
    }

    /**
     * A parse failure on a non-200 status becomes ServiceUnavailableException carrying that
     * status, while on 200 the original exception propagates. Status and headers are set only
     * after parsing succeeds.
     */
    private ResponseSetter parseResponse(an response) throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            JSONException, ServiceUnavailableException {
        ResponseSetter result = null;
        ap body = null;
        try {
            result = parseBody(response.g);
            if (result == null) {
                body = response.g;
                body.c();
            }
        } catch (Exception ex) {
            if (response.c != 200) {
                throw new ServiceUnavailableException(response.c, ex.getMessage());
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
        result.setStatusCode(response.c);
        result.setHeaders(response.f);
        return result;
    }

    /**
     * Subclasses build their own response type from the body here, and this default returns null.
     */
    protected ResponseSetter parseBody(ap body) throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            JSONException {
        return null;
    }
}
