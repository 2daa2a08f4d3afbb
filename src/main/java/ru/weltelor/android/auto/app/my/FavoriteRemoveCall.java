/*
 * Removes a list of advertisements from favorites. It passes the rubric params and the ids to the
 * api's removeFavorites and returns what that method returns. Unlike the add call, it builds no
 * request object itself. MyAdsRepository.removeFromFavorites creates it and sends it through the
 * favoriteIdList sender.
 */
package ru.weltelor.android.auto.app.my;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Удаление объявлений из избранного.
 * 
 */
final class FavoriteRemoveCall implements Request {

    /**
     * Контроллер.
     */
    final MyAdsRepository owner;

    /**
     * Параметры.
     */
    final RubricParams params;

    /**
     * Список идентификаторов.
     */
    final List<Long> advIds;

    /**
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     * @param params
     *            параметры рубрики.
     * @param advIds
     *            список идентификаторов объявлений.
     */
    FavoriteRemoveCall(final MyAdsRepository owner, final RubricParams params, final List<Long> advIds) {
        this.owner = owner;
        this.params = params;
        // The list is stored as given, not copied, so changes the caller makes before call() runs
        // are seen there.
        this.advIds = advIds;
    }

    @Override
    public Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException,
            AuthApiException, MccApiException {
        // Whatever removeFavorites returns, including null, is handed on unchanged as the call
        // result.
        return owner.api.removeFavorites(params, advIds);
    }

    @Override
    public Object getTag() {
        // The tag shares the Auto_Favs_ prefix used by the add and remark calls.
        return "Auto_Favs_Remove";
    }
}
