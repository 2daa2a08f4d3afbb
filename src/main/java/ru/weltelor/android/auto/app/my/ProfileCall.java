/*
 * Fetches the user's profile by handing the stored base params to the api's getProfile and
 * returning its result unchanged.
 */
package ru.weltelor.android.auto.app.my;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Запрос профиля пользователя.
 * 
 */
public final class ProfileCall implements Request {

    /**
     * Контроллер.
     */
    final MyAdsRepository owner;

    /**
     * Параметры.
     */
    final BaseParams params;

    /**
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     * @param params
     *            параметры.
     */
    public ProfileCall(final MyAdsRepository owner, final BaseParams params) {
        this.owner = owner;
        // Unlike the add and edit calls, which build base params inside call(), this call receives
        // them ready-made from its creator.
        this.params = params;
    }

    @Override
    public Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException,
            AuthApiException, MccApiException {
        // No request object is built here; getProfile does the request work, and its result, of
        // whatever type, becomes the call result.
        return owner.api.getProfile(params);
    }

    @Override
    public Object getTag() {
        // The tag uses the Auto_My_ prefix shared with the add and edit calls.
        return "Auto_My_Profile";
    }

}
