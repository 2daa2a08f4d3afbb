/*
 * Wraps a prolong action for a list of the user's ads. The constructor captures the repository,
 * the rubric parameters, the ad IDs and a period. call() passes the parameters, IDs and period to
 * the repository api's prolongAds and returns its result. getTag() gives the constant tag shared
 * by every task of this kind.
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

final class ProlongAdvsTask implements Request {
    final MyAdsRepository owner;
    final RubricParams params;
    final List advIds;
    /**
     * Stored and passed on as is; this class sets no range or unit for it, so any bounds are up to
     * prolongAds.
     */
    final long period;

    ProlongAdvsTask(MyAdsRepository owner, RubricParams params, List advIds, long period) {
        this.owner = owner;
        this.params = params;
        this.advIds = advIds;
        this.period = period;
    }

    @Override
    public final Object getTag() {
        return "Auto_My_Prolong";
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        // Exceptions from prolongAds pass straight through to the invoker of call().
        return this.owner.api.prolongAds(this.params, this.advIds, this.period);
    }
}
