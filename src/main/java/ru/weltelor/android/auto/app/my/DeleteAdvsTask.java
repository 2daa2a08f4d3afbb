/*
 * Wraps a delete of a list of the user's ads as a Request. The constructor captures the
 * repository, the rubric parameters and the IDs. call() passes them unchanged to the repository
 * api's deleteAds and returns whatever that method returns.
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

final class DeleteAdvsTask implements Request {
    final MyAdsRepository owner;
    final RubricParams params;
    final List advIds;

    DeleteAdvsTask(MyAdsRepository owner, RubricParams params, List advIds) {
        this.owner = owner;
        this.params = params;
        this.advIds = advIds;
    }

    @Override
    public final Object getTag() {
        // The tag is a constant, so every delete task built from this class carries the same tag.
        return "Auto_My_Delete";
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        // No exception from deleteAds is caught here; each one reaches whoever invoked call().
        return this.owner.api.deleteAds(this.params, this.advIds);
    }
}
