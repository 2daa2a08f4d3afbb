/*
 * Fetches the rubric list by executing a "Rubrics" action request with the app's config id sent as
 * the regid parameter, and returns the response's rubrics field. ResultLoader turns the outcome
 * into a RequestResult; cancellation passes the "Auto_Rubrics" tag to dispatch.
 */
package ru.weltelor.android.auto.ui.loaders;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.FavoritesApi;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseRubrics;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class RubricsLoader extends ResultLoader {
    /**
     * Typed as FavoritesApi, but used here only through its inherited api executor and dispatch.
     */
    FavoritesApi api = new FavoritesApi(App.getApiClient());

    /**
     * The tag passed to dispatch matches the one on the request built in fetch.
     */
    public final void onCanceled(Object result) {
        this.api.dispatch("Auto_Rubrics");
        super.onCanceled((RequestResult) result);
    }

    protected final Object fetch() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        MainThreadDispatcher baseApi = this.api;
        String configId = App.getConfigId();
        Params params = new Params();
        // The config id is sent under the name regid.
        params.addPair("regid", configId);
        ActionRequest request = new ActionRequest("Rubrics", params, ResponseRubrics.class, "Auto_Rubrics");
        // A response without rubrics gives null data with code 0; a null response fails and is
        // reported as -1.
        return ((ResponseRubrics) baseApi.api.execute(request, ResponseRubrics.class)).rubrics;
    }

    public RubricsLoader(Context context) {
        super(context);
    }
}
