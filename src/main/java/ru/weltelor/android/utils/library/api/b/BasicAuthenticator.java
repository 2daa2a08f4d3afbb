package ru.weltelor.android.utils.library.api.b;

import com.squareup.okhttp.aj;
import com.squareup.okhttp.an;
import com.squareup.okhttp.r;

import java.net.Proxy;

import ru.weltelor.android.utils.library.StringUtils;

/**
 * Answers a server challenge by repeating the original request with an Authorization header built
 * from the stored credentials.
 */
final class BasicAuthenticator implements com.squareup.okhttp.b {
    private String username = "";
    private String password = "";

    public BasicAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public final aj a(Proxy proxy, an response) {
        aj result = null;
        // Returns null when either credential is empty, so the challenge goes unanswered.
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            String credential = r.a(username, password);
            result = response.a.b().a("Authorization", credential).a();
        }
        return result;
    }

    @Override
    public final aj b(Proxy proxy, an response) {
        return null;
    }
}
