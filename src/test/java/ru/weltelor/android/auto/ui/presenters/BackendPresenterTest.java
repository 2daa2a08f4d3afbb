package ru.weltelor.android.auto.ui.presenters;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.weltelor.android.auto.StandInTest;

/**
 * Presenters against the stand-in backend (stubs/backend), reached through the app's test-server
 * setting; each view is a proxy that records the calls the presenter makes on it.
 */
public abstract class BackendPresenterTest extends StandInTest {
    /** Calls made on the recording views: method name first, then the arguments. */
    protected final List<List<Object>> calls = new ArrayList<>();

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
}
