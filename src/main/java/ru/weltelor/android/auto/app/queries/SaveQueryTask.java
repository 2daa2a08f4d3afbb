/*
 * Background request that saves a named search query with its rubric and params on the server. It
 * then primes QueryPrefs for the new id and returns that id as a Long.
 */
package ru.weltelor.android.auto.app.queries;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class SaveQueryTask implements Request {

    public SaveQueryTask(QueryRepository repository, RubricParams rubric, Params params, String name) {
        super();
        this.repository = repository;
        this.rubric = rubric;
        this.params = params;
        this.name = name;
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException,
            ServiceUnavailableException, AuthApiException, MccApiException {
        // If the server save throws, no prefs entries are written.
        long queryId = repository.apiClient.saveSearchQuery(rubric, params, name);
        // markQueryUpdated sets dateUpdate to now and countNew to 0, so CountNewTask returns 0
        // without a server request until 300 units have passed.
        repository.queryPrefs.markQueryUpdated(queryId);
        return queryId;
    }

    @Override
    public final Object getTag() {
        return "Auto_Queries_Save";
    }

    final QueryRepository repository;
    final RubricParams rubric;
    final Params params;
    final String name;
}
