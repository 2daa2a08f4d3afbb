package ru.weltelor.android.utils.library.authorization.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import ru.weltelor.android.location.library.api.inline.InlineApi;
import ru.weltelor.android.location.library.api.inline.InlineResult;
import ru.weltelor.android.location.library.model.inline.CityRecord;
import ru.weltelor.android.location.library.query.task.InlineQueryListener;
import ru.weltelor.android.location.library.query.task.InlineQueryParams;
import ru.weltelor.android.location.library.query.task.InlineQueryTask;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.HttpClientFactory;
import ru.weltelor.android.utils.library.authorization.api.AuthApi;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;

/** The library's login and address search against the stand-in backend (stubs/backend), reached through JVM settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendSmokeTest {
    private final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.pointJvmAtMe();
        // The test-server addresses, as the app's test-server setting gives them
        AuthApi.setLoginUrl("http://signin-test.example/service/api/auth/public/1/login/");
        AuthApi.setProfileUrl("http://backend-test.example/service/api/passport/v1/");
        AuthStorage.instance = null;
    }

    @After
    public void tearDown() {
        Backend.stop();
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
    }

    private AuthManager login(String email, String password) {
        AuthManager manager = new AuthManager(RuntimeEnvironment.getApplication());
        manager.setApiClient(new ApiClient(HttpClientFactory.createHttpClient(), new ResponseChecker(), "test"));
        manager.login(email, password).a(new rx.x() {
            @Override
            public void a(Object value) {
                results.add(value);
            }

            @Override
            public void a(Throwable error) {
                results.add(error);
            }
        });
        return manager;
    }

    @Test
    public void loginIsCheckedAgainstTheAccounts() {
        AuthManager manager = login("ivan@example.com", "wrong");
        assertEquals(3L, ((AuthApiException) results.get(0)).statusCode);
        assertFalse(manager.storage.isAuthorized());

        manager = login("ivan@example.com", "secret1");
        assertTrue(manager.storage.isAuthorized() && manager.storage.hasProfile());
        assertEquals("Иван Петров", manager.getFullName());
    }

    @Test
    public void inlineSearchFindsCitiesOfTheRegionOverHttps() throws Exception {
        InlineQueryTask task = new InlineQueryTask();
        task.execute(new InlineQueryParams[]{new InlineQueryParams(
                new InlineApi(new ApiClient(HttpClientFactory.createHttpClient(), null, null)), new InlineQueryListener() {
                    @Override
                    public void onResult(InlineResult result) {
                        results.add(result);
                    }

                    @Override
                    public void onError(int errorCode) {
                        results.add(errorCode);
                    }
                }, "00100101n0000000000000", "бер", "11, 27")});
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        List<CityRecord> items = (List<CityRecord>) ((InlineResult) results.get(0)).getItems();
        assertEquals(1, items.size());
        assertEquals("Березники", items.get(0).getName());
        assertEquals("00100101n0000000000000", items.get(0).getParents().get(0));
    }
}
