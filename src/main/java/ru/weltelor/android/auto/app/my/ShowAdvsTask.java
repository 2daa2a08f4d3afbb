/*
 * Sends a show action for a list of the user's ads. call() forwards to showAdvs(), which converts
 * the rubric parameters to Params, adds the IDs as a list under "AdvIDs", and executes an
 * ActionRequest named "My_Show" through the api reached from the repository. The reply is parsed
 * as a SimpleResponse, and the task returns null.
 */
package ru.weltelor.android.auto.app.my;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.api.response.SimpleResponse;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

final class ShowAdvsTask implements Request {
    final MyAdsRepository owner;
    final RubricParams params;
    final List advIds;

    ShowAdvsTask(MyAdsRepository owner, RubricParams params, List advIds) {
        this.owner = owner;
        this.params = params;
        this.advIds = advIds;
    }

    @Override
    public final Object getTag() {
        return "Auto_My_Show";
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        return this.showAdvs();
    }

    /**
     * Typed Void so its only possible result is null, which call() hands back as the task's
     * result.
     */
    private Void showAdvs() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        MainThreadDispatcher dispatcher = owner.api;
        RubricParams rubricParams = params;
        List ids = advIds;
        // The local params now shadows the RubricParams field; the ID list is added to this
        // converted Params.
        Params params = rubricParams.toParams();
        params.addList("AdvIDs", ids);
        // The tag argument is the same string getTag() returns, so the request and this task are
        // tagged alike.
        ActionRequest request = new ActionRequest("My_Show", params, SimpleResponse.class, "Auto_My_Show");
        // The parsed response is thrown away; success means only that execute returned without
        // throwing.
        dispatcher.api.execute(request, SimpleResponse.class);
        return null;
    }
}
