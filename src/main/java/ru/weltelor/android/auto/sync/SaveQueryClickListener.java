/*
 * Click handler for the save-search dialog's positive button. It trims the typed name, queues a
 * SaveQueryTask on the repository's queriesCache together with a QueryRecord, and closes the
 * dialog.
 */
package ru.weltelor.android.auto.sync;

import android.view.View;
import android.widget.TextView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.queries.QueryRepository;
import ru.weltelor.android.auto.app.queries.SaveQueryTask;
import ru.weltelor.android.auto.model.objects.QueryRecord;
import ru.weltelor.android.auto.r59.R;

final class SaveQueryClickListener implements View.OnClickListener {
    final SaveQueryDialog owner;
    final RubricParams rubricParams;
    final Params params;
    final String queryName;

    SaveQueryClickListener(SaveQueryDialog owner, RubricParams rubricParams, Params params, String queryName) {
        this.owner = owner;
        this.rubricParams = rubricParams;
        this.params = params;
        this.queryName = queryName;
    }

    @Override
    public void onClick(View view) {
        TextView nameEdit = (TextView) owner.view.findViewById(R.id.et_str_value);
        String name = nameEdit.getText().toString().trim();

        QueryRepository queriesManager = App.getQueriesManager();
        // The QueryRecord gets queryName, the name passed to showSaveDialog before any fallback,
        // which may be empty, and the typed name as a separate value.
        queriesManager.queriesCache.sendRequest(new SaveQueryTask(queriesManager, rubricParams, params, name),
                new QueryRecord(rubricParams, queryName, name));

        // The dialog has to be closed here because SaveQueryDialog replaces the positive button's
        // default closing behavior with this listener.
        owner.dialog.dismiss();
    }
}
