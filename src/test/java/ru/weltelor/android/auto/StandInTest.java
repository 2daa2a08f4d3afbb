package ru.weltelor.android.auto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.RequestSender;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.authorization.model.AuthStorage;

/**
 * The app started again on its test server (its own setting), which the JVM settings send to the
 * stand-in backend (stubs/backend, seeded from its data.txt); no user is logged in, no config loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    @Before
    public void startStandIn() throws Exception {
        startApp();
    }

    @After
    public void stopStandIn() {
        stop();
    }

    /**
     * Starts the stand-in and App again on the test server, as a new process would: statics outlive
     * a test in Robolectric, so App's own (its managers, holders and flags) are cleared first and
     * onCreate makes them anew; its settings (region, test server) come from the preferences.
     */
    public static void startApp() throws Exception {
        Backend.start();
        Backend.pointJvmAtMe();
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_test_server), true).commit();
        for (Field field : App.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() != String.class
                    && field.getType() != Locale.class) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        }
        Field storage = AuthStorage.class.getDeclaredField("instance");
        storage.setAccessible(true);
        storage.set(null, null);
        app.onCreate();
    }

    /** Stops the stand-in and takes the JVM's proxy settings back. */
    public static void stop() {
        Backend.stop();
        for (String p : new String[]{"http", "https"}) {
            System.clearProperty(p + ".proxyHost");
            System.clearProperty(p + ".proxyPort");
        }
    }

    /**
     * Runs the main looper, its clock kept in step with the wall clock (background tasks run on
     * their own threads), until done, at most 15 s.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** Runs send (a screen's sendRequest on the sender) and the main looper until the sender's result is in. */
    protected static RequestResult send(RequestSender sender, Runnable send) throws InterruptedException {
        sender.observable.state = null;
        send.run();
        idleUntil(() -> sender.observable.state != null);
        return sender.observable.state;
    }

    /** Logs in as the login screen does; the error when refused, else null. */
    protected static Throwable login(String email, String password) {
        final Throwable[] error = {null};
        App.getAuthManager().login(email, password).subscribe(new rx.SingleSubscriber() {
            @Override
            public void onSuccess(Object value) {
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }
        });
        return error[0];
    }
}
