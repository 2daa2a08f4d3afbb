/*
 * Checks that AutoResponseChecker accepts a reply with error code 0 and version "4". It must
 * reject a nonzero error code with an AutoApiException carrying that code, and any other version
 * with a message naming it.
 */
package ru.weltelor.android.auto.api.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.okhttp.ResponseBody;

import org.junit.Test;

import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public class AutoResponseCheckerTest {
    /**
     * Builds a reply without a body. The assertions below expect the checker to read the error
     * code from requestTag and the version from requestUrl.
     */
    private static ResponseWithMeta reply(long errorCode, String version) {
        ResponseWithMeta r = new ResponseWithMeta((ResponseBody) null);
        r.requestTag = errorCode;
        r.requestClient = "text";
        r.requestUrl = version;
        return r;
    }

    @Test
    public void acceptsVersion4WithoutErrorCode() {
        assertTrue(new AutoResponseChecker().handle(reply(0, "4")));
    }

    @Test
    public void rejectsErrorCodeAndOtherVersion() {
        try {
            new AutoResponseChecker().handle(reply(5, "4"));
            fail();
        } catch (Exception e) {
            assertEquals(5, ((AutoApiException) e).errorCode);
        }
        try {
            new AutoResponseChecker().handle(reply(0, "3"));
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Version response is 3"));
        }
    }
}
