package ru.weltelor.android.auto.ui.presenters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

/**
 * Presenters against the stand-in backend (stubs/backend), reached through the app's test-server
 * setting; each view is a proxy that records the calls the presenter makes on it.
 */
public abstract class BackendPresenterTest {
    /** Calls made on the recording views: method name first, then the arguments. */
    protected final List<List<Object>> calls = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.pointJvmAtMe();
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_test_server), true).commit();
        app.onCreate();
    }

    @After
    public void stopBackend() {
        App.getAuthManager().logout();
        Backend.stop();
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
    }

    @SuppressWarnings("unchecked")
    protected <V extends View2> V record(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) call.addAll(Arrays.asList(args));
            calls.add(call);
            return null;
        });
    }

    /** Runs the main looper (the requests run on their own threads) until done, at most 15 s. */
    protected static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** Runs the main looper until the view got the call, at most 15 s; returns its arguments. */
    protected List<Object> await(String method) throws InterruptedException {
        boolean called = idleUntil(() -> find(method) != null);
        assertTrue(method + " not called; calls: " + calls, called);
        List<Object> call = find(method);
        calls.remove(call);
        return call.subList(1, call.size());
    }

    private List<Object> find(String method) {
        for (List<Object> call : calls) if (call.get(0).equals(method)) return call;
        return null;
    }

    protected void login(String email, String password) throws InterruptedException {
        final List<Object> result = new ArrayList<>();
        App.getAuthManager().login(email, password).a(new rx.x() {
            @Override
            public void a(Object value) {
                result.add(value);
            }

            @Override
            public void a(Throwable error) {
                result.add(error);
            }
        });
        assertTrue(idleUntil(() -> !result.isEmpty()));
        assertTrue(String.valueOf(result), App.isAuthorized());
    }
}
