package ru.weltelor.android.location.library.query.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.squareup.okhttp.ak;
import com.squareup.okhttp.ap;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.weltelor.android.location.library.api.address.response.ResponseAddressDetails;
import ru.weltelor.android.location.library.api.inline.InlineApi;
import ru.weltelor.android.location.library.api.inline.response.ResponseQuery;
import ru.weltelor.android.location.library.inline.InlineController;
import ru.weltelor.android.location.library.inline.InlineResultEvent;
import ru.weltelor.android.location.library.model.inline.CityRecord;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.HttpClientFactory;

/**
 * The location service URLs are fixed https addresses, which no JVM setting can send to a plain
 * local server; the bodies are therefore served by a plain local call and read by the response
 * classes the requests use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSearchTest {
    private HttpServer server;
    private volatile String reply = "{}";

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] out = reply.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ap serve(String json) throws IOException {
        reply = json;
        return HttpClientFactory.createHttpClient()
                .a(new ak().a("http://127.0.0.1:" + server.getAddress().getPort() + "/").a()).a().g;
    }

    @Test
    public void inlineSearchAnswerIsListOfAddressesWithParents() throws Exception {
        ResponseQuery response = new ResponseQuery(serve("{\"errorCode\":0,\"count\":2,\"list\":["
                + "{\"id\":\"59000001\",\"name\":\"Пермь\",\"type\":7,\"parent\":[\"59\",\"590\"],\"level\":3},"
                + "5,{\"id\":\"59000002\",\"name\":\"Кунгур\",\"type\":7,\"level\":3}]}"));

        List<CityRecord> items = (List<CityRecord>) response.result.getItems();
        assertEquals(2, items.size());
        assertEquals("59000001", items.get(0).getId());
        assertEquals("Пермь", items.get(0).getName());
        assertEquals(2, items.get(0).getParents().size());
        assertEquals("590", items.get(0).getParents().get(1));
        assertEquals("Кунгур", items.get(1).getName());
        assertEquals(0, items.get(1).getParents().size());
    }

    @Test
    public void addressDetailsAreParsedAndAbsentDetailsStayNull() throws Exception {
        ResponseAddressDetails response = new ResponseAddressDetails(serve("{\"errorCode\":0,\"details\":"
                + "{\"id\":\"59000001\",\"name\":\"Пермь\",\"parent\":\"59\",\"text\":\"Россия, Пермский край, Пермь\"}}"));
        assertEquals("59000001", response.details.getId());
        assertEquals("Пермь", response.details.getName());
        assertEquals("59", response.details.getParentId());
        assertEquals("Россия, Пермский край, Пермь", response.details.getText());

        assertNull(new ResponseAddressDetails(serve("{\"errorCode\":3,\"errorText\":\"no such code\"}")).details);
    }

    @Test
    public void searchWithoutRegionSendsNothingAndReachesObserversAsEmptySuccess() throws Exception {
        // Every other search goes to the fixed https host, which no setting can turn to the local
        // server without OkHttp falling back to a direct lookup of that host.
        InlineController controller = new InlineController(new InlineApi(
                new ApiClient(HttpClientFactory.createHttpClient(), null, null)));
        final List<Object> events = new ArrayList<Object>();
        controller.queryLoader.addObserver((o, arg) -> events.add(arg));

        controller.inlineTask = new InlineQueryTask();
        controller.inlineTask.execute(new InlineQueryParams[]{new InlineQueryParams(controller.context,
                controller.inlineListener, "", "Пер", "2,10,24")});
        controller.inlineTask.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals(0, ((InlineResultEvent) events.get(0)).code);
        assertNull(((InlineResultEvent) events.get(0)).result);
    }
}
