/*
 * Requests statistics as a Request. call() passes app-level base parameters to the repository
 * api's getStats and returns its result unchanged. getTag() supplies the fixed tag for this kind
 * of task.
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

final class MyStatTask implements Request {
    final MyAdsRepository owner;

    MyStatTask(MyAdsRepository owner) {
        this.owner = owner;
    }

    @Override
    public final Object getTag() {
        return "Auto_My_Stat";
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        // The parameters are obtained on each call rather than kept in the task, which stores only
        // the repository.
        return this.owner.api.getStats(BaseParams.createForApp());
    }
}
