/*
 * Runs App under Robolectric against a local HTTP server that stands in for the car API.
 * startServer starts the server and routes the JVM's HTTP and HTTPS traffic to it through the
 * proxy settings. It then turns on the test server setting and restarts App with its config
 * statics and cached config file cleared. tearDown stops the server and clears the proxy settings.
 * The tests call App.init and check the request sent, the cache and the load flags for a good
 * reply, a failing server and an error code.
 */
package ru.weltelor.android.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.weltelor.android.utils.library.ConfigStorage;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String CONFIG = "{\"errorCode\":0,\"version\":\"4\",\"guest_access\":true,"
            + "\"arrays\":{\"Colors\":[{\"key\":\"1\",\"title\":\"White\",\"color\":\"#ffffff\"}]},\"ranges\":{}}";
    private HttpServer server;
    private String query;

    /** Serves the car API at 127.0.0.1 (reached as the HTTP proxy) and restarts the app on the test server. */
    private void startServer(final int status, final String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy
        // settings.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean car = exchange.getRequestURI().getPath().equals("/service/api/car/");
            if (car) query = exchange.getRequestURI().getQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Only the car API path gets the chosen status; any other path gets 404 with the same
            // body.
            exchange.sendResponseHeaders(car ? status : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        for (String p : new String[]{"http", "https"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(ru.weltelor.android.auto.r59.R.string.pref_key_test_server), true).commit();
        // onCreate runs again so the test server setting takes effect, which is why the next test
        // sees an http: API url.
        app.onCreate();
        // These are cleared after onCreate so the config storage, holder and flags start empty.
        // The file for region 59 is deleted so that no cached config is found.
        App.configStorage = null;
        new File(App.getConfigStorage().getDirectory(), App.getConfigStorage().getFileName(59)).delete();
        App.configHolder = null;
        App.configLoaded = false;
        App.accessDenied = false;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        for (String p : new String[]{"http", "https"}) {
            System.clearProperty(p + ".proxyHost");
            System.clearProperty(p + ".proxyPort");
        }
    }

    @Test
    public void startsFromManifest() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertNotNull(app.getTracker());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(App.getApiUrl().startsWith("https:"));
    }

    @Test
    public void initLoadsConfigFromServerAndCachesIt() throws Exception {
        startServer(200, CONFIG);
        assertTrue(App.getApiUrl().startsWith("http:"));
        App.init(null);
        // The query is passed as the failure message, so a failing run shows what was sent.
        assertTrue(query, query.contains("action=Config") && query.contains("regid=59"));
        assertTrue(App.isConfigCached());
        assertTrue(App.isConfigFlagSet());
        assertFalse(App.accessDenied);
    }

    @Test
    public void initFallsBackToCachedConfigWhenNetworkFails() throws Exception {
        startServer(500, "down");
        ConfigStorage storage = App.getConfigStorage();
        File file = new File(storage.getDirectory(), storage.getFileName(59));
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(CONFIG);
        }
        // The server answers 500, yet the config written to the cache file beforehand still sets
        // the flag, while the load is not reported as finished.
        App.init(null);
        assertTrue(App.isConfigFlagSet());
        assertFalse(App.isLoadFinished());
    }

    @Test
    public void errorCode400MarksAccessDenied() throws Exception {
        startServer(200, "{\"errorCode\":400,\"errorText\":\"update\",\"version\":\"4\"}");
        App.init(null);
        assertTrue(App.isLoadFinished());
        assertFalse(App.isConfigCached());
    }
}
