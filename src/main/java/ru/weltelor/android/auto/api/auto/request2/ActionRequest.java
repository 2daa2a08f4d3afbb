/*
 * Builds an API request whose query starts with the action name and the app id, followed by every
 * pair from params in list order, duplicates included. responseClass tells ReflectiveRequest which
 * response type to build from the body.
 */
package ru.weltelor.android.auto.api.auto.request2;

import android.support.v4.util.Pair;

import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.Params;

public class ActionRequest extends ReflectiveRequest
{
    public ActionRequest(String action, Params params, Class responseClass, String tag)
    {
        this.url = App.getApiUrl();
        addQueryParam("action", action);
        addQueryParam("v", App.getAppId());
        for (Pair pair : (List<Pair>) params.pairs)
        {
            addQueryParam(pair);
        }
        this.responseClass = responseClass;
        this.tag = tag;
    }
}
