/*
 * Runs MyAdsRepository against a local HttpServer that records each request's decoded query string
 * and answers every request with the same JSON body. Setup points plain-http traffic at that
 * server through the proxy properties and turns on test-server mode before the repository is
 * built. Each action is then awaited on the sender its result arrives through, and its recorded
 * query is checked for the action name.
 */
package ru.weltelor.android.auto.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.MyAdsApi;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.RequestSender;

/**
 * Each repository call must send the action its name says (they used to be crossed).
 */
@RunWith(RobolectricTestRunner.class)
public class MyAdsRepositoryTest {
    private HttpServer server;
    /**
     * The server's handler thread writes this list and the test thread reads it, hence a
     * copy-on-write list. awaitQuery consumes entries from the front.
     */
    private final List<String> queries = new CopyOnWriteArrayList<String>();
    private MyAdsRepository repository;
    private final RubricParams rubric = RubricParams.create("motors", "rus");

    @Before
    public void setUp() throws IOException {
        // Port 0 takes any free port; the real port is read back from getAddress() for the proxy
        // setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            queries.add(URLDecoder.decode(ex.getRequestURI().getRawQuery(), "UTF-8"));
            // Every action gets this same body, and the test only checks that the sender's state
            // arrives with timestamp 0.
            byte[] out = "{\"errorCode\":0,\"version\":\"4\",\"count\":5,\"range\":{\"min\":1,\"max\":2}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // The test server mode uses plain http, which OkHttp sends through this proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Turned on before App.getApiClient() is read for the repository below.
        App.setTestServerEnabled(true);
        repository = new MyAdsRepository(new MyAdsApi(App.getApiClient()));
    }

    @After
    public void tearDown() {
        // Clearing the proxy properties keeps later tests in the same JVM from routing through
        // this stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private String awaitQuery(RequestSender sender) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 seconds, idling the paused main looper each
        // round so results posted to it get delivered. If the state is still null after that, the
        // next line throws NullPointerException.
        for (int i = 0; i < 500 && sender.observable.state == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0L, sender.observable.state.timestamp);
        // Takes the oldest recorded query, so each action must be awaited before the next one is
        // sent.
        return queries.remove(0);
    }

    @Test
    public void myAdsActionsSendTheirOwnActions() throws Exception {
        List<Long> ids = Arrays.asList(7L);
        // Each action is awaited on the sender that receives its result: hide on favoriteRemove,
        // show on addAdvert, remove on favoriteAdd and prolong on myRubrics.
        repository.hide(rubric, ids, "test");
        assertTrue(awaitQuery(repository.favoriteRemove).contains("action=My_Hide"));
        repository.show(rubric, ids, "test");
        assertTrue(awaitQuery(repository.addAdvert).contains("action=My_Show"));
        repository.remove(rubric, ids, "test");
        assertTrue(awaitQuery(repository.favoriteAdd).contains("action=My_Delete"));
        repository.prolong(rubric, ids, 30L, "test");
        String prolong = awaitQuery(repository.myRubrics);
        // The query itself is the failure message, so a mismatch prints what was sent; the period
        // 30 must appear as Period=30.
        assertTrue(prolong, prolong.contains("action=My_Prolong") && prolong.contains("Period=30"));
    }
}
