/*
 * Base for loaders whose single call, fetch, is turned into a RequestResult of data plus error
 * code and text, so callers receive failures as values rather than exceptions. Subclasses
 * implement only fetch; keeping and redelivering the result comes from CachedLoader.
 */
package ru.weltelor.android.auto.ui.loaders;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.AutoApiException;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public abstract class ResultLoader extends CachedLoader {
    public Object loadInBackground() {
        return buildResult();
    }

    public ResultLoader(Context context) {
        super(context);
    }

    /**
     * Codes: 0 on success, -2 with the service-unavailable text, the API's own code and text for
     * AutoApiException, -1 with the default text for anything else.
     */
    private RequestResult buildResult() {
        long errorCode = 0;
        String errorText = "";
        Object data = null;
        try {
            data = fetch();
        } catch (ServiceUnavailableException e) {
            errorCode = -2;
            errorText = App.getServiceUnavailableError();
        } catch (RequestCancelledException e) {
            // A cancelled request produces null rather than an error result.
            return null;
        } catch (AutoApiException e) {
            errorCode = e.errorCode;
            errorText = e.errorText;
        } catch (Exception e) {
            errorCode = -1;
            errorText = App.getDefaultError();
        }
        // Data stays null whenever a code is set; the second argument is null here.
        return new RequestResult(data, null, errorCode, errorText);
    }

    /**
     * Runs on the background thread; RequestCancelledException marks a cancelled request and the
     * other exceptions become error codes.
     */
    protected abstract Object fetch() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException, AutoApiException;
}
