/*
 * Sends the changes to an existing advertisement and returns the id from the server's response. It
 * follows the same flow as the add call. The difference is that the advertisement id is first
 * appended under AdvID to the params made from the base params, which form the request's first
 * params argument. The edited fields travel as the second argument.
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
 * Запрос на редактирование объявления.
 * 
 */
public final class EditAdvertisementCall implements Request {

    /**
     * Контроллер.
     */
    final MyAdsRepository owner;

    /**
     * Идентификатор.
     */
    final long advId;

    /**
     * Параметры.
     */
    final Params params;

    /***
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     * @param advId
     *            идентификатор объявления.
     * @param params
     *            информация об объявлении.
     */
    public EditAdvertisementCall(final MyAdsRepository owner, final long advId, final Params params) {
        this.owner = owner;
        this.advId = advId;
        this.params = params;
    }

    @Override
    public Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException,
            AuthApiException, MccApiException {
        BaseParams baseParams = BaseParams.createForApp();
        // The id goes into the params built from the base params, so this method itself writes
        // nothing into the caller's params object.
        Params idParams = baseParams.toParams();
        // The primitive advId is written unchecked, so zero or a negative value is sent exactly as
        // given.
        idParams.addLong("AdvID", advId);
        FileRequest request = new FileRequest("EditAdvertisement", idParams, params, ResponseAdvertisementId.class,
                "Auto_My_Edit");
        // The response class given to the request and to execute is the one cast to here; the id
        // field of the response is the result.
        return ((ResponseAdvertisementId) owner.api.api.execute(request, ResponseAdvertisementId.class)).id;
    }

    @Override
    public Object getTag() {
        // This string matches the label passed to FileRequest in call().
        return "Auto_My_Edit";
    }
}
