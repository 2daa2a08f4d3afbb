/*
 * Requests the photo list for one ad. call() converts the rubric parameters to Params and adds the
 * ad ID as a long under "AdvID". It then executes an ActionRequest named "Photos_PrepareEdit",
 * parsed as ResponsePreparePhotos, and returns only that response's photos field. The owning
 * PhotoRequests supplies the api used to send it.
 */
package ru.weltelor.android.auto.app.photos;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponsePreparePhotos;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class PhotoPrepareEditTask implements Request {
    final PhotoRequests owner;
    final RubricParams params;
    final long advId;

    public PhotoPrepareEditTask(PhotoRequests owner, RubricParams params, long advId) {
        this.owner = owner;
        this.params = params;
        this.advId = advId;
    }

    @Override
    public final Object getTag() {
        return "Auto_Photos_PrepareEdit";
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        MainThreadDispatcher dispatcher = owner.api;
        RubricParams rubricParams = params;
        long advId = this.advId;
        // From here the local params shadows the RubricParams field, so the AdvID entry goes onto
        // the converted Params.
        Params params = rubricParams.toParams();
        // The ID is added as a long value, unlike the ad tasks that add lists of IDs under
        // "AdvIDs".
        params.addLong("AdvID", advId);
        ActionRequest request = new ActionRequest("Photos_PrepareEdit", params, ResponsePreparePhotos.class, "Auto_Photos_PrepareEdit");
        // The cast matches the response class passed to execute. Only the photos field is handed
        // back, so callers never see the rest of ResponsePreparePhotos.
        return ((ResponsePreparePhotos) dispatcher.api.execute(request, ResponsePreparePhotos.class)).photos;
    }
}
