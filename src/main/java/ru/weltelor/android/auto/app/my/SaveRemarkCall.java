/*
 * Saves a text remark for an advertisement in the favorites. call() turns the rubric params into
 * request params, appends the id under AdvID and then the remark text. It runs a Favorites_Remark
 * ActionRequest through the repository api and returns the response's result field.
 */
package ru.weltelor.android.auto.app.my;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseSaveRemark;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Сохранение заметки к сохраненному объявлению.
 * 
 */
public final class SaveRemarkCall implements Request {

    /**
     * Контроллер.
     */
    final MyAdsRepository owner;

    /**
     * Параметры.
     */
    final RubricParams params;

    /**
     * Идентификатор.
     */
    final long advId;

    /**
     * Заметка.
     */
    final String remark;

    /**
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     * @param params
     *            параметры.
     * @param advId
     *            идентификатор.
     * @param remark
     *            заметка.
     */
    public SaveRemarkCall(final MyAdsRepository owner, final RubricParams params, final long advId, final String remark) {
        this.owner = owner;
        this.params = params;
        this.advId = advId;
        this.remark = remark;
    }

    @Override
    public Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException,
            AuthApiException, MccApiException {
        Params requestParams = params.toParams();
        // The id is added before the remark, so the pairs follow the rubric params in the order
        // AdvID, remark.
        requestParams.addLong("AdvID", advId);
        // The remark goes in with no emptiness check, unlike ss_key in the snapshot calls, so a
        // null or empty remark reaches addPair as given.
        requestParams.addPair("remark", remark);
        ActionRequest request = new ActionRequest("Favorites_Remark", requestParams, ResponseSaveRemark.class,
                "Auto_Favs_Remark");
        // The cast matches the ResponseSaveRemark class given to ActionRequest and execute; only
        // its result field is returned.
        return ((ResponseSaveRemark) owner.api.api.execute(request, ResponseSaveRemark.class)).result;
    }

    @Override
    public Object getTag() {
        // Same string as the last ActionRequest argument in call().
        return "Auto_Favs_Remark";
    }

}
