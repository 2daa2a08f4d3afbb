/*
 * Adds one advertisement to the user's favorites on the server and returns the favorites count the
 * server reports back. The rubric params become the request params, and the advertisement id is
 * appended under AdvID. An ActionRequest named Favorites_Add is built from them and executed
 * through the repository api. MyAdsRepository.addToFavorites creates this call and sends it
 * through its favoriteRemark sender.
 */
package ru.weltelor.android.auto.app.my;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseFavoritesCount;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Добавление объявления в избранное.
 */
final class FavoriteAddCall implements Request {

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
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     * @param params
     *            параметры.
     * @param advId
     *            идентификатор.
     */
    FavoriteAddCall(final MyAdsRepository owner, final RubricParams params, final long advId) {
        this.owner = owner;
        this.params = params;
        this.advId = advId;
    }

    @Override
    public Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException,
            AuthApiException, MccApiException {
        // The id is appended to the Params produced by toParams, and this method writes nothing
        // into the RubricParams field itself.
        Params requestParams = params.toParams();
        requestParams.addLong("AdvID", advId);
        ActionRequest request = new ActionRequest("Favorites_Add", requestParams, ResponseFavoritesCount.class,
                "Auto_Favs_Add");
        // The result is the response's count field, not an id. The favoriteRemark sender that
        // carries this call is built with Long.class as its result class.
        return ((ResponseFavoritesCount) owner.api.api.execute(request, ResponseFavoritesCount.class)).count;
    }

    @Override
    public Object getTag() {
        // Same string as the last ActionRequest argument in call().
        return "Auto_Favs_Add";
    }

}
