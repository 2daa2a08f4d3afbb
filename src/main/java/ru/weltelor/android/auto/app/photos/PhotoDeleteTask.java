/*
 * Asks the server to delete one photo named by a uuid and a key. call() builds app-level base
 * parameters, converts them to Params and adds both strings as name/value pairs. It then executes
 * an ActionRequest named "Photos_Delete" through the api held by the owning PhotoRequests. The
 * reply is parsed as a SimpleResponse and dropped, so the task returns null when execute
 * completes.
 */
package ru.weltelor.android.auto.app.photos;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.api.response.SimpleResponse;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class PhotoDeleteTask implements Request {
    final PhotoRequests owner;
    final String uuid;
    final String key;

    public PhotoDeleteTask(PhotoRequests owner, String uuid, String key) {
        this.owner = owner;
        this.uuid = uuid;
        this.key = key;
    }

    @Override
    public final Object getTag() {
        return "Auto_Photos_Delete";
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        MainThreadDispatcher dispatcher = owner.api;
        // The base parameters are created fresh for each call; the task itself stores only the
        // owner, uuid and key.
        BaseParams params = BaseParams.createForApp();
        String uuid = this.uuid;
        String key = this.key;
        Params requestParams = params.toParams();
        // uuid and key are copied into the request as given, with no check here for null or empty
        // values.
        requestParams.addPair("uuid", uuid);
        requestParams.addPair("key", key);
        // The tag argument matches getTag(), so the request carries the same tag as this task.
        ActionRequest request = new ActionRequest("Photos_Delete", requestParams, SimpleResponse.class, "Auto_Photos_Delete");
        dispatcher.api.execute(request, SimpleResponse.class);
        // The result is always null; a caller sees a failure only as an exception from execute.
        return null;
    }
}
