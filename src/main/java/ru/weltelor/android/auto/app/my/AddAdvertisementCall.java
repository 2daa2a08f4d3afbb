/*
 * Builds and runs the server call that creates a new advertisement and returns the id the server
 * reports for it. The app-wide base params fill the request's first params slot and the caller's
 * advertisement params the second, inside a FileRequest. The repository's api object executes that
 * request, and the id field of the typed response becomes the call result.
 */
package ru.weltelor.android.auto.app.my;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.request2.FileRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseAdvertisementId;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Запрос на добавление объявления.
 * 
 */
public final class AddAdvertisementCall implements Request {

    /**
     * Контроллер.
     */
    final MyAdsRepository owner;

    /**
     * Параметры.
     */
    final Params params;

    /***
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     * @param params
     *            информация о новом объявлении.
     */
    public AddAdvertisementCall(final MyAdsRepository owner, final Params params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException,
            AuthApiException, MccApiException {
        // Base params are built inside call() on each run, not kept in a field.
        BaseParams baseParams = BaseParams.createForApp();
        FileRequest request = new FileRequest("AddAdvertisement", baseParams.toParams(), params,
                ResponseAdvertisementId.class, "Auto_My_Add");
        // The cast matches the class passed both to FileRequest and to execute; only the id field
        // is returned, boxed as Object for the Request interface.
        return ((ResponseAdvertisementId) owner.api.api.execute(request, ResponseAdvertisementId.class)).id;
    }

    @Override
    public Object getTag() {
        // The same string is passed as the last FileRequest argument in call(), so the request and
        // this method carry one label.
        return "Auto_My_Add";
    }

}
