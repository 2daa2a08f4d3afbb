/*
 * Checks the MCC info call end to end against a JDK HttpServer on a free loopback port, set as the
 * JVM http proxy for the duration of each test. Each test sets the JSON reply and calls getInfo
 * through an api wired like the app's. It then checks both the query the server received and the
 * parsed InfoItem or the thrown MccApiException. setUp must run before api() sends anything, and
 * tearDown removes the proxy properties so they don't leak into other tests.
 */
package ru.weltelor.android.utils.library.mcc.api.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.weltelor.android.auto.api.auto.parser.SupportInfoParser;
import ru.weltelor.android.auto.model.objects.InfoItem;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.HttpClientFactory;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;
import ru.weltelor.android.utils.library.mcc.app.MccInfoRequest;

/**
 * The MCC service address is plain http, so the JVM proxy settings send it to a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MccInfoApiTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads reply and writes query while the test
     * thread does the opposite; "{}" is what a test gets if it sets no reply.
     */
    private volatile String reply = "{}";
    private volatile String query;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which setUp reads back through getAddress for
        // the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Only the query string is kept, so the assertion ignores host and path; a later
            // request overwrites an earlier one.
            query = ex.getRequestURI().getQuery();
            byte[] out = reply.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is the byte count of the UTF-8 body, not the string length, so non-ASCII
            // replies are announced with their true size.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // Only http.* properties are set, so only plain-http requests are routed here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // stop(0) returns at once without waiting for exchanges still in progress.
        server.stop(0);
    }

    private MccInfoApi api() {
        // As App builds it: the shared client with the MCC handler.
        return new MccInfoApi(new ApiClient(HttpClientFactory.createHttpClient(), null, "test")
                .withHandler(new MccInfoRequest()));
    }

    @Test
    public void appInfoIsParsedBySupportParser() throws Exception {
        // Numbers and strings are mixed: latestVersionCode must come back as the int 42 and
        // announcementTime as the long 1700L, while updateUrl is left out on purpose.
        reply = "{\"errorCode\":0,\"supportPhone\":\"+7 342 000\",\"supportPhoneHours\":\"9-18\","
                + "\"supportEmail\":\"help@site.example\",\"latestVersionCode\":42,\"announcementTime\":1700,"
                + "\"registerUrl\":\"http://site.example/reg\"}";

        InfoItem info = (InfoItem) api().getInfo("AppConfig", new SupportInfoParser());

        // Expected exactly in this order, with the name taken from getInfo's first argument.
        assertEquals("action=Info&name=AppConfig", query);
        assertEquals("+7 342 000", info.getPhone());
        // The support hours are expected in the public text field rather than through a getter.
        assertEquals("9-18", info.text);
        assertEquals("help@site.example", info.getEmail());
        assertEquals(42, info.getLatestVersionCode());
        assertEquals(1700L, info.getAnnouncementTime());
        assertEquals("http://site.example/reg", info.getRegisterUrl());
        // A key missing from the reply is expected to read as an empty string, not null.
        assertEquals("", info.getUpdateUrl());
    }

    @Test
    public void errorReplyIsMccApiException() throws Exception {
        // HTTP status stays 200; only the non-zero errorCode in the body is expected to turn into
        // MccApiException.
        reply = "{\"errorCode\":12,\"errorText\":\"Unknown application\"}";
        try {
            api().getInfo("AppConfig", new SupportInfoParser());
            // Reached only if getInfo returns normally, which fails the test.
            fail();
        } catch (MccApiException e) {
            assertEquals(12, e.errorCode);
            assertEquals("Unknown application", e.errorText);
        }
    }
}
