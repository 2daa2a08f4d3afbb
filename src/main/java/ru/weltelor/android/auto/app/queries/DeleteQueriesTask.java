/*
 * Background request that deletes saved search queries on the server. It then drops each id's
 * lastDate, countNew and dateUpdate entries from QueryPrefs, and returns the value that the server
 * delete call yields.
 */
package ru.weltelor.android.auto.app.queries;

import android.content.SharedPreferences;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class DeleteQueriesTask
  implements Request
{
  public DeleteQueriesTask(QueryRepository repository, List list)
  {
    this.repository = repository;
    this.ids = list;
  }
  
  @Override
  public final Object call() throws IOException, IllegalAccessException, InstantiationException,
          NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException,
          ServiceUnavailableException, AuthApiException, MccApiException {
    // The server call runs first, so if it throws, the local prefs are left as they were.
    long result = repository.apiClient.deleteSearchQueries(BaseParams.createForApp(), ids);
    // Each element must be a Long; a null element fails on unboxing.
    for (Long id : (List<Long>) ids) {
      long queryId = id;
      QueryPrefs queryPrefs = repository.queryPrefs;
      // With a stale schema the cached entries are left in place.
      if (queryPrefs.isVersionCurrent()) {
        SharedPreferences.Editor editor = queryPrefs.getPrefs().edit();
        editor.remove("lastDate" + queryId);
        editor.remove("countNew" + queryId);
        editor.remove("dateUpdate" + queryId);
        editor.apply();
      }
    }
    return result;
  }
  
  @Override
  public final Object getTag()
  {
    return "Auto_Queries_Delete";
  }
  
  final QueryRepository repository;
  final List ids;
}
