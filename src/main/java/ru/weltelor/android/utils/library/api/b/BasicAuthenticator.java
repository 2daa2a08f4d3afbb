/*
 * Answers a server authentication challenge by repeating the original request with a Basic
 * Authorization header built from the stored credentials. It returns null, which gives up, when
 * either credential is empty, and it never answers proxy challenges.
 */
package ru.weltelor.android.utils.library.api.b;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.Proxy;

import ru.weltelor.android.utils.library.StringUtils;

final class BasicAuthenticator implements Authenticator {
    private String username = "";
    private String password = "";

    public BasicAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public final Request authenticate(Proxy proxy, Response response) {
        Request result = null;
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            String credential = Credentials.basic(username, password);
            result = response.request().newBuilder().header("Authorization", credential).build();
        }
        return result;
    }

    @Override
    public final Request authenticateProxy(Proxy proxy, Response response) {
        return null;
    }
}
