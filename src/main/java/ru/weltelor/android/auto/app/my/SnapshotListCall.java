/*
 * Fetches a snapshot of the user's own advertisement list. call() builds request params from the
 * rubric params, merges in the snapshot params and adds ss_key only for a non-empty key. It then
 * runs an ActionRequest named MySnapshot through the repository api and returns the snapshot field
 * of the response. The steps match FavoritesSnapshotCall; only the action name and tag differ.
 */
package ru.weltelor.android.auto.app.my;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseSnapshotList;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Получение снепшота списка своих объявлений.
 * 
 */
public final class SnapshotListCall implements Request {

    /**
     * Контроллер.
     */
    final MyAdsRepository owner;

    /**
     * Параметры.
     */
    final RubricParams params;

    /**
     * Параметры.
     */
    final Params snapshotParams;

    /**
     * Ключ снепшота.
     */
    final String ssKey;

    /**
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     * @param params
     *            параметры рубрики.
     * @param snapshotParams
     *            параметры.
     * @param ssKey
     *            ключ снепшота, может быть пустым.
     */
    public SnapshotListCall(final MyAdsRepository owner, final RubricParams params, final Params snapshotParams,
            final String ssKey) {
        this.owner = owner;
        this.params = params;
        this.snapshotParams = snapshotParams;
        this.ssKey = ssKey;
    }

    @Override
    public Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException,
            AuthApiException, MccApiException {
        // Order matters for the resulting params: rubric params first, snapshot params merged
        // after, optional key last.
        Params requestParams = params.toParams();
        requestParams.addParams(snapshotParams);
        // A null or "" key makes isEmpty true, so the request then carries no ss_key pair at all.
        // Any other key string, for example one returned by an earlier snapshot, is added as is.
        if (!TextUtils.isEmpty(ssKey)) {
            requestParams.addPair("ss_key", ssKey);
        }
        ActionRequest request = new ActionRequest("MySnapshot", requestParams, ResponseSnapshotList.class,
                "Auto_My_List_Snapshot");
        // Only the snapshot field of ResponseSnapshotList is returned, matching the class given to
        // ActionRequest and execute.
        return ((ResponseSnapshotList) owner.api.api.execute(request, ResponseSnapshotList.class)).snapshot;
    }

    @Override
    public Object getTag() {
        // Same string as the last ActionRequest argument in call().
        return "Auto_My_List_Snapshot";
    }

}
