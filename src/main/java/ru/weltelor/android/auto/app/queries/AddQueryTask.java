/*
 * Background request that appends a named search query, with its rubric, params and description,
 * to the repository's guest query history. It refuses the add once the stored count reaches the
 * cap, and returns null on success.
 */
package ru.weltelor.android.auto.app.queries;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.AutoApiException;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.EmptyRequest;
import ru.weltelor.android.auto.app.search.QueryHistory;

public final class AddQueryTask
        extends EmptyRequest {

    public AddQueryTask(QueryRepository repository, String name, RubricParams rubric, Params params,
                        DescParams desc) {
        super();
        this.repository = repository;
        this.name = name;
        this.rubric = rubric;
        this.params = params;
        this.desc = desc;
    }

    @Override
    public final Object call() throws JSONException, AutoApiException {
        QueryHistory guestStorage = repository.guestStorage;
        // A stale guest storage schema counts as 0, so the add goes ahead.
        int count = guestStorage.isVersionCurrent() ? guestStorage.getPrefs().getInt("queriesCount", 0) : 0;
        if (count == 50) {
            // Error code 1000 marks full guest storage; nothing is added.
            throw new AutoApiException(1000L, "Max size of guest storage reached!");
        }
        repository.guestStorage.addQuery(name, rubric, params, desc);
        return null;
    }

    final QueryRepository repository;
    final String name;
    final DescParams desc;
    final RubricParams rubric;
    final Params params;
}
