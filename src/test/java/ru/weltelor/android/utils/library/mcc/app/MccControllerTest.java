/*
 * Drives MccController's terms and feedback calls against a loopback JDK HttpServer set as the JVM
 * http proxy, with real MccPrefs under Robolectric. The server records each request as its query,
 * a bar and its body, and answers with whatever reply the test set. Observers added to the
 * controller's observables append their arguments to events. awaitEvent waits for the first of
 * them, sleeping and idling the main looper in turn, so an event is seen whether it comes from a
 * background thread or is posted to the main looper. Each test also checks the controller's busy
 * flag before and after the reply.
 */
package ru.weltelor.android.utils.library.mcc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.HttpClientFactory;
import ru.weltelor.android.utils.library.mcc.api.requests.FeedbackRequest;

/**
 * Terms and feedback calls through the controller, against a local server reached as the JVM
 * http proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MccControllerTest {
    private HttpServer server;
    private volatile String reply = "{}";
    private volatile String request;
    /**
     * Observer arguments in arrival order; awaitEvent only ever looks at the first.
     */
    private final List<Object> events = new ArrayList<>();
    private MccPrefs prefs;
    private MccController controller;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Recorded as query + "|" + body, so a GET shows nothing after the bar and a form POST
            // shows its encoded fields there; the body has to be read before the exchange is
            // closed.
            request = ex.getRequestURI().getQuery() + "|" + new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            byte[] out = reply.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // A real preferences file named mcc_prefs inside the Robolectric application, so stored
        // terms can be read back through prefs.
        prefs = new MccPrefs(RuntimeEnvironment.getApplication(), "mcc_prefs", 1);
        controller = new MccController(prefs, new ApiClient(HttpClientFactory.createHttpClient(), null, "test")
                .withHandler(new MccInfoRequest()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private Object awaitEvent() throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, ending as soon as an event is in the
        // list.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            // Runs whatever is queued on the main looper; without it a result posted there would
            // never reach the observer in Robolectric's paused looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived in time this throws IndexOutOfBoundsException, which fails the test.
        return events.get(0);
    }

    @Test
    public void termsAreStoredAndAnnounced() throws Exception {
        reply = "{\"errorCode\":0,\"text\":\"<b>Rules</b>\"}";
        // Registered before loadTerms so the event cannot come before there is an observer.
        controller.getResultObservable().addObserver((o, arg) -> events.add(arg));

        controller.loadTerms(2);
        // Expected true right after loadTerms returns, while the reply is still pending, and false
        // once the event has come.
        assertTrue(controller.isAuthorized());

        assertEquals(0, ((SendEvent) awaitEvent()).code);
        // Terms go as query parameters with type 2 and an empty body, hence nothing after the bar.
        assertEquals("action=Terms&type=2|", request);
        // Stored verbatim, HTML tags included.
        assertEquals("<b>Rules</b>", prefs.getTerms());
        assertFalse(controller.isAuthorized());
    }

    @Test
    public void feedbackIsPostedAndItsErrorCodeReported() throws Exception {
        // A refusal in the body with HTTP 200: the controller is expected to report code 5 as an
        // event rather than throw.
        reply = "{\"errorCode\":5,\"errorText\":\"Too many messages\"}";
        // Feedback is reported on the request observable, not on the result one used for terms.
        controller.getRequestObservable().addObserver((o, arg) -> events.add(arg));
        FeedbackRequest feedback = new FeedbackRequest();
        feedback.desc = "Hello there";
        // Two keys, to check how the array is encoded at the end of the body.
        feedback.fileKeys = new String[] {"k1", "k2"};

        controller.setRequest(feedback);
        assertTrue(controller.isRequestActive());

        assertEquals(5, ((AuthEvent) awaitEvent()).code);
        // Unset name, email and phone go as empty values, the space in desc as %20, then
        // authorized=0; startsWith leaves room for fields between this and the file keys, and the
        // first argument prints the whole request on failure.
        assertTrue(request, request.startsWith("action=Feedback|name=&email=&phone=&desc=Hello%20there&authorized=0"));
        // Each key is expected as its own fileKeys[] pair, with the brackets left unencoded.
        assertTrue(request, request.endsWith("&fileKeys[]=k1&fileKeys[]=k2"));
        assertFalse(controller.isRequestActive());
    }
}
