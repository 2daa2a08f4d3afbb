/*
 * Checks the captcha image load and the captcha rule of the abuse report against the test backend.
 * One test runs the captcha URI fetch and the image load as a single Rx chain. The other sends a
 * report as a guest, then logs in and sends one with an empty captcha.
 */
package ru.weltelor.android.auto.app.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import org.junit.Test;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.StandInTest;
import ru.weltelor.android.auto.api.auto.AutoApiException;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.search.AbuseReportTask;

/** The captcha the dialogs load, and the abuse report that needs it from guests only. */
public class CaptchaApiTest extends StandInTest {

    @Test
    public void captchaImageIsLoadedFromTheUriTheServerGives() {
        CaptchaConfig config = App.getCaptchaManager();
        // A one-slot array lets the anonymous subscriber hand back either the bitmap or the error.
        // No scheduler is set on the chain, so the slot is read after subscribe returns.
        final Object[] result = {null};
        // CaptchaController's chain, without its thread switches
        rx.Single.fromCallable(new CaptchaUriCall(config)).flatMap(new CaptchaLoader(config, "")).subscribe(new rx.SingleSubscriber() {
            @Override
            public void onSuccess(Object value) {
                result[0] = value;
            }

            @Override
            public void onError(Throwable error) {
                result[0] = error;
            }
        });
        // An error left in the slot makes this cast throw, so a failed load fails the test.
        assertEquals(160, ((Bitmap) result[0]).getWidth());
    }

    @Test
    public void reportNeedsTheCaptchaFromGuestsOnly() throws Exception {
        try {
            // As a guest with captcha text "x" the call must throw an AutoApiException with error
            // code 10. fail() raises an AssertionError, which is not an Exception, so the catch
            // below does not swallow it.
            new AbuseReportTask(App.getUserManager(), RubricParams.create("motors", "foreign"), 6, "Спам", "x").call();
            fail();
        } catch (Exception e) {
            assertEquals(10, ((AutoApiException) e).errorCode);
        }
        assertNull(login("ivan@example.com", "secret1"));
        // Once logged in, the same report with an empty captcha succeeds and returns null.
        assertNull(new AbuseReportTask(App.getUserManager(), RubricParams.create("motors", "foreign"), 6, "Спам", "").call());
    }
}
