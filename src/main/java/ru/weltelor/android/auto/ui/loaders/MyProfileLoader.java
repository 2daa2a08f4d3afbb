/*
 * Fetches profile data through MyAdsApi with app-default parameters; ResultLoader wraps the data
 * or the failure into a RequestResult, and cancellation passes the "Auto_My_Profile" tag to
 * dispatch.
 */
package ru.weltelor.android.auto.ui.loaders;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.MyAdsApi;
import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class MyProfileLoader extends ResultLoader {
    MyAdsApi api = new MyAdsApi(App.getApiClient());

    /**
     * The tag passed to dispatch is "Auto_My_Profile"; a non-RequestResult argument would fail the
     * cast before the base handling.
     */
    public final void onCanceled(Object result) {
        this.api.dispatch("Auto_My_Profile");
        super.onCanceled((RequestResult) result);
    }

    protected final Object fetch() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        // Runs on the background thread; any exception goes to ResultLoader.buildResult, which
        // turns it into an error code.
        return this.api.getProfile(BaseParams.createForApp());
    }

    public MyProfileLoader(Context context) {
        super(context);
    }
}
