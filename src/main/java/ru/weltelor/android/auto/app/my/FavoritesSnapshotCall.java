/*
 * Fetches a snapshot of the favorites list. call() starts from the rubric params, merges in the
 * extra snapshot params and adds the snapshot key only when one is given. It then runs an
 * ActionRequest named FavoritesSnapshot through the repository api and returns the snapshot field
 * of the response. SnapshotListCall follows the same steps and differs only in the action name and
 * tag.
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
 * Получение снепшота списка избранного.
 * 
 */
public final class FavoritesSnapshotCall implements Request {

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
    public FavoritesSnapshotCall(final MyAdsRepository owner, final RubricParams params, final Params snapshotParams,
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
        // Rubric params come first, the snapshot params are merged in after them, and the key,
        // when present, is appended last.
        Params requestParams = params.toParams();
        requestParams.addParams(snapshotParams);
        // TextUtils.isEmpty is true for both null and "", so in either case no ss_key pair is sent
        // at all rather than an empty one. For example, a null key yields only the rubric and
        // snapshot params.
        if (!TextUtils.isEmpty(ssKey)) {
            requestParams.addPair("ss_key", ssKey);
        }
        ActionRequest request = new ActionRequest("FavoritesSnapshot", requestParams, ResponseSnapshotList.class,
                "Auto_Favs_List_Snapshot");
        // The cast matches the ResponseSnapshotList class given to ActionRequest and execute. Only
        // its snapshot field is returned.
        return ((ResponseSnapshotList) owner.api.api.execute(request, ResponseSnapshotList.class)).snapshot;
    }

    @Override
    public Object getTag() {
        // Same string as the last ActionRequest argument in call().
        return "Auto_Favs_List_Snapshot";
    }

}
