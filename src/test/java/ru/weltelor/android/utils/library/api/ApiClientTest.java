/*
 * Runs ApiClient against an in-process HttpServer on a free loopback port. Its single handler
 * records each request's method, raw query, User-Agent, Content-Type and body into seen, then
 * answers with the current status and reply. Tests change status and reply before calling execute.
 * The arrived and release latches let the cancel test hold a request inside the handler while it
 * cancels the call by tag from another thread. Requests are a minimal BaseRequest subclass that
 * parses any body as SimpleResponse, and the client sends the user agent TestAgent/1, which the
 * recorded lines check.
 */
package ru.weltelor.android.utils.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.okhttp.ResponseBody;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.b.ProgressListener;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.api.response.SimpleResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App itself is not needed here
public class ApiClientTest {
    private HttpServer server;
    /**
     * Volatile because the test thread writes these while the server's handler thread reads them.
     */
    private volatile int status = 200;
    private volatile String reply = "{\"errorCode\":0,\"errorText\":\"\",\"version\":\"4\"}";
    /**
     * Both stay null except in the cancel test; the handler blocks only when arrived is set.
     */
    private volatile CountDownLatch arrived, release;
    /**
     * Written on the handler thread and read by the tests, so every write is synchronized on the
     * list.
     */
    private final List<String> seen = new ArrayList<String>();
    private ApiClient client;

    /**
     * Sets the url field directly and parses any body as a SimpleResponse.
     */
    static final class TestRequest extends BaseRequest {
        TestRequest(String url) {
            this.url = url;
        }

        @Override
        protected ResponseSetter parseBody(ResponseBody body) throws IOException, JSONException {
            return new SimpleResponse(body);
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; request() reads it back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            // The whole body is read before the handler answers, so the recorded line holds every
            // form or multipart byte sent.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            synchronized (seen) {
                seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                        + ex.getRequestHeaders().getFirst("User-Agent") + " "
                        + ex.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString("UTF-8"));
            }
            if (arrived != null) {
                arrived.countDown();
                // Waits at most 5 s for release, so a test that never releases cannot hold the
                // handler thread forever.
                try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            }
            byte[] out = reply.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The exact byte length is sent as the Content-Length, so the client reads the reply
            // to its end.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        client = new ApiClient(HttpClientFactory.createHttpClient(), null, "TestAgent/1");
    }

    @After
    public void tearDown() {
        // Counts release down in case a test failed before doing so, so a held exchange does not
        // delay the shutdown.
        if (release != null) release.countDown();
        server.stop(0);
    }

    private TestRequest request() {
        return new TestRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
    }

    @Test
    public void postSendsQueryAndFormParamsAndReturnsParsedResponse() throws Exception {
        TestRequest request = request();
        request.retries = 1; // the POST flag FileRequest sets
        request.addQueryParam("action", "Search");
        // The space and the '&' are percent-encoded, as "a%20b%26c", so the '&' cannot split the
        // value into a second parameter.
        request.addQueryParam("q", "a b&c");
        request.addFormParam("note", "x y");

        ResponseWithMeta response = client.execute(request, SimpleResponse.class);

        assertEquals("4", response.requestUrl);
        assertEquals(0L, response.requestTag);
        assertEquals(200, response.statusCode);
        assertEquals("application/json; charset=utf-8", response.headers.get("Content-Type"));
        // Recorded as method, raw query, user agent and content type, then a newline and the body;
        // the form value "x y" arrives as "x%20y".
        assertEquals("POST action=Search&q=a%20b%26c TestAgent/1 application/x-www-form-urlencoded; charset=utf-8\nnote=x%20y",
                seen.get(0));
    }

    @Test
    public void nonOkStatusesBecomeServiceUnavailable() throws Exception {
        status = 503; // body is no JSON: the parse failure carries the status
        reply = "<html>down</html>";
        try {
            client.execute(request(), SimpleResponse.class);
            fail();
        } catch (ServiceUnavailableException e) {
            // The exception keeps the HTTP status, here 503, even though the body could not be
            // parsed.
            assertEquals(503, e.statusCode);
        }
        status = 404; // parsed fine, then rejected by status
        reply = "{\"errorCode\":0,\"version\":\"4\"}";
        try {
            client.execute(request(), SimpleResponse.class);
            fail();
        } catch (ServiceUnavailableException e) {
            assertEquals(404, e.statusCode);
        }
    }

    @Test
    public void cancelByTagEndsCallWithRequestCancelled() throws Exception {
        arrived = new CountDownLatch(1);
        // Both latches are set before the call starts, so the handler counts down arrived and then
        // blocks on release.
        release = new CountDownLatch(1);
        final TestRequest request = request();
        request.tag = "search-1";
        Future<ResponseWithMeta> call = Executors.newSingleThreadExecutor()
                .submit(() -> client.execute(request, SimpleResponse.class));
        // Cancelling only after the request is inside the handler means the cancel hits a call
        // that is still running.
        assertTrue(arrived.await(5, TimeUnit.SECONDS));

        // Dispatching the request's tag through MainThreadDispatcher is expected to end that
        // blocked call.
        new MainThreadDispatcher(client).dispatch("search-1");

        try {
            call.get(5, TimeUnit.SECONDS);
            fail();
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof RequestCancelledException);
        }
    }

    @Test
    public void multipartUploadReportsProgress() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        file.deleteOnExit();
        byte[] data = new byte[5000];
        // The letters a to z repeat over 5000 bytes; all are ASCII, so new String(data, "UTF-8")
        // below gives back exactly the bytes sent.
        for (int i = 0; i < data.length; i++) data[i] = (byte) ('a' + i % 26);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        TestRequest request = request();
        request.retries = 1;
        request.addQueryParam("action", "Photos_Add");
        request.addFormParam("uuid", "u-1");
        request.setFilePart("file", file, "image/jpeg");
        final List<long[]> progress = new ArrayList<long[]>();

        client.executeWithProgress(request, SimpleResponse.class, new ProgressListener() {
            @Override
            public void onProgress(long transferred, long fileSize) {
                progress.add(new long[] {transferred, fileSize});
            }
        });

        long last = 0; // steps of at most 2048 bytes, each reported with the file size
        for (long[] p : progress) {
            assertEquals(5000L, p[1]);
            assertTrue(p[0] > last && p[0] - last <= 2048);
            last = p[0];
        }
        // For example, reports of 2048, 4096 and 5000 pass: each step is at most 2048 bytes, and
        // the last one equals the file size.
        assertEquals(5000L, last);
        String sent = seen.get(0);
        assertTrue(sent, sent.startsWith("POST action=Photos_Add TestAgent/1 multipart/form-data; boundary="));
        // Each part carries its own Content-Length; the 3 here is the byte length of "u-1".
        assertTrue(sent, sent.contains("Content-Disposition: form-data; name=\"uuid\"\r\nContent-Length: 3\r\n\r\nu-1\r\n"));
        assertTrue(sent, sent.contains("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: image/jpeg\r\nContent-Length: 5000\r\n\r\n" + new String(data, "UTF-8") + "\r\n"));
    }
}
