package ru.weltelor.android.utils.library.mcc.api.info;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.api.response.SimpleResponse;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.api.info.parser.InfoParser;
import ru.weltelor.android.utils.library.mcc.api.request.MccCall;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Info requests of the MCC service. Service errors come from the client's handler
 * (MccInfoRequest) as MccApiException.
 */
public class MccInfo extends MainThreadDispatcher
{
    public MccInfo(ApiClient api)
    {
        super(api);
    }

    /**
     * Loads info "name", tagged "Mcc_Info_" + name, and parses it with the given parser.
     */
    public final Info getInfo(String name, InfoParser parser) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException
    {
        MccCall call = new MccCall("Info", "Mcc_Info_" + name);
        call.addQueryParam("name", name);
        SimpleResponse response = (SimpleResponse) this.api.execute(call, SimpleResponse.class);
        parser.onJsonReceived(response.json);
        return parser.info;
    }

    /**
     * Cancels the running request with this tag.
     */
    public final void clearCache(String tag)
    {
        dispatch(tag);
    }
}
