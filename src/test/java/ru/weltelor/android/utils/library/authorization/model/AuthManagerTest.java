/*
 * Runs AuthManager.login against a local HttpServer that the JVM's http proxy properties route
 * plain-http requests to, so the login and profile addresses set in setUp reach it unchanged. The
 * handler records each request URI, answers paths containing /passport/ with a fixed profile, and
 * answers every other path with loginAnswer, which each test sets before logging in. login()
 * builds a manager whose client uses a ResponseChecker and stores whatever the Single emits, value
 * or error, in result. The tests then check the stored account and profile, the queries sent, and
 * how AuthErrors maps status codes to message resources.
 */
package ru.weltelor.android.utils.library.authorization.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.weltelor.android.utils.library.R;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.HttpClientFactory;
import ru.weltelor.android.utils.library.authorization.api.AuthApi;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.authorization.util.AuthErrors;

/** Login chain against a local server reached through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthManagerTest {
    private HttpServer server;
    private String loginAnswer;
    /**
     * Request URIs in arrival order; the tests expect the login request first and the profile
     * request second.
     */
    private final List<String> queries = new ArrayList<String>();
    private Object result;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                queries.add(exchange.getRequestURI().toString());
                // The path decides the answer: one containing /passport/ always gets the profile,
                // anything else gets the current loginAnswer.
                byte[] body = (exchange.getRequestURI().getPath().contains("/passport/")
                        ? "{\"errorCode\":0,\"profile\":{\"FirstName\":\"Ivan\",\"LastName\":\"Petrov\"}}"
                        : loginAnswer).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // Only the http proxy properties are set, which is enough because both configured
        // addresses use plain http.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The test-server addresses, as the app's test-server setting gives them
        AuthApi.setLoginUrl("http://signin-test.example/service/api/auth/public/1/login/");
        AuthApi.setProfileUrl("http://backend-test.example/service/api/passport/v1/");
        // Clears the shared AuthStorage.instance before each test.
        AuthStorage.instance = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private AuthManager login() {
        AuthManager manager = new AuthManager(RuntimeEnvironment.getApplication());
        manager.setApiClient(new ApiClient(HttpClientFactory.createHttpClient(), new ResponseChecker(), "test"));
        // A raw SingleSubscriber stores either the emitted value or the Throwable in the same
        // field, and the tests cast result to what they expect.
        manager.login("a@b.c", "pw").subscribe(new rx.SingleSubscriber() {
            @Override
            public void onSuccess(Object value) {
                result = value;
            }

            @Override
            public void onError(Throwable error) {
                result = error;
            }
        });
        return manager;
    }

    @Test
    public void loginStoresAuthDataAndProfile() {
        // Status 0 with a token and user id is a successful login.
        loginAnswer = "{\"errorCode\":0,\"status\":0,\"token\":\"tok\",\"userId\":\"42\"}";
        AuthManager manager = login();

        assertTrue(manager.storage.isAuthorized() && manager.storage.hasProfile());
        assertEquals("tok", manager.storage.getAccount().token);
        assertEquals("a@b.c", manager.storage.readLastEmail());
        assertEquals("Ivan Petrov", manager.getFullName());
        // The profile request carries the token from the login answer, and the login request keeps
        // the password out of its URI.
        assertTrue(queries.get(1), queries.get(1).contains("token=tok"));
        assertFalse(queries.get(0), queries.get(0).contains("password"));
    }

    @Test
    public void loginErrorsAreNotStoredAndMapToMessages() {
        // Status 5 with an empty token is a refused login.
        loginAnswer = "{\"errorCode\":0,\"status\":5,\"token\":\"\",\"userId\":\"\"}";
        AuthManager manager = login();
        assertEquals(5L, ((AuthApiException) result).statusCode);
        // Only the login request is sent, so a refused login never asks for the profile.
        assertEquals(1, queries.size());
        // AuthErrors maps status 5 to the not-activated text and status 3 to the invalid email or
        // password text.
        assertEquals(R.string.auth_error_is_not_activated, AuthErrors.getMessageRes(5L));
        assertEquals(R.string.auth_error_invalid_email_or_password, AuthErrors.getMessageRes(3L));
        assertFalse(manager.storage.isAuthorized());

        // An envelope error leaves the status code at 0, which shows the unknown-error text
        loginAnswer = "{\"errorCode\":7,\"errorText\":\"down\"}";
        login();
        assertEquals(0L, ((AuthApiException) result).statusCode);
        assertEquals(R.string.auth_error_unknown, AuthErrors.getMessageRes(0L));
    }
}
