/*
 * Background request that returns how many new results a saved search query has. It caches that
 * count per query id in QueryPrefs under countNew, with dateUpdate and lastDate keys beside it.
 * When the cached count is stale, it sends the SearchCountNew action with the query's rubric, its
 * id and the lastDate baseline, then stores the answer with a fresh dateUpdate. On success the
 * method ends by reading countNew back from prefs, so a fresh server answer and an older cached
 * value leave by the same path.
 */
package ru.weltelor.android.auto.app.queries;

import android.content.SharedPreferences;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.response.ResponseSearchCountNew;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.auto.model.objects.Query;
import ru.weltelor.android.utils.library.DateUtils;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class CountNewTask
        implements Request {

    public CountNewTask(QueryRepository repository, Query query) {
        super();
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException,
            ServiceUnavailableException, AuthApiException, MccApiException {
        QueryPrefs checkPrefs = repository.queryPrefs;
        // A missing dateUpdate reads as 0, so the difference equals the current time and a query
        // that was never counted is fetched. With a stale schema nothing is fetched and 0 is
        // returned.
        long checkId = query.getId();
        // Ask the server only when the stored count is at least 300 units old
        if (checkPrefs.isVersionCurrent() && Math.abs(checkPrefs.getPrefs().getLong("dateUpdate" + checkId, 0L)
                - DateUtils.toSeconds(DateUtils.now())) >= 300L) {
            ApiClient apiClient = repository.apiClient.api;
            RubricParams rubric = RubricParams.create(query.getRubric(), query.getSubrubric());
            long queryId = query.getId();
            QueryPrefs datePrefs = repository.queryPrefs;
            long dateId = query.getId();
            long lastDate;
            if (!datePrefs.isVersionCurrent()) {
                lastDate = 0L;
            } else {
                SharedPreferences preferences = datePrefs.getPrefs();
                // A query with no lastDate yet gets the current time stored as its baseline, so
                // the first request sends that time rather than 0.
                if (!preferences.contains("lastDate" + dateId)) {
                    boolean upgradeRequired = !datePrefs.isVersionCurrent();
                    SharedPreferences.Editor editor = datePrefs.getPrefs().edit();
                    if (upgradeRequired) {
                        editor.putInt("v", datePrefs.version);
                    }
                    editor.putLong("lastDate" + dateId, DateUtils.toSeconds(DateUtils.now()));
                    editor.apply();
                }
                lastDate = preferences.getLong("lastDate" + dateId, DateUtils.toSeconds(DateUtils.now()));
            }
            Params params = rubric.toParams();
            params.addLong("query", queryId);
            params.addLong("LastDate", lastDate);
            ActionRequest request = new ActionRequest("SearchCountNew", params,
                    ResponseSearchCountNew.class, "Auto_Queries_CountNew");
            // If execute throws, nothing is saved and dateUpdate keeps its old value, so the next
            // call asks the server again.
            long result = ((ResponseSearchCountNew) apiClient.execute(request,
                    ResponseSearchCountNew.class)).count;
            QueryPrefs savePrefs = repository.queryPrefs;
            long saveId = query.getId();
            long now = DateUtils.toSeconds(DateUtils.now());
            boolean upgradeRequired = !savePrefs.isVersionCurrent();
            SharedPreferences.Editor editor = savePrefs.getPrefs().edit();
            if (upgradeRequired) {
                editor.putInt("v", savePrefs.version);
            }
            // Both values go out in one apply; dateUpdate set to now holds off further requests
            // until 300 units have passed.
            editor.putLong("dateUpdate" + saveId, now);
            editor.putLong("countNew" + saveId, result);
            editor.apply();
        }
        QueryPrefs countPrefs = repository.queryPrefs;
        long countId = query.getId();
        // The count comes back boxed as a Long, and is 0 when the key is absent or the schema is
        // stale.
        return !countPrefs.isVersionCurrent() ? 0L : countPrefs.getPrefs().getLong("countNew" + countId, 0L);
    }

    @Override
    public final Object getTag() {
        // Same tag as the one given to the ActionRequest.
        return "Auto_Queries_CountNew";
    }

    final QueryRepository repository;
    final Query query;

}
