/*
 * Click handler that saves a search together with its description: it reads the name typed into
 * the owner's text field, queues an AddQueryTask built from that name and the three parameter sets
 * on the query repository, and closes the owner's dialog.
 */
package ru.weltelor.android.auto.sync;

import android.view.View;
import android.widget.TextView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.queries.AddQueryTask;
import ru.weltelor.android.auto.app.queries.QueryRepository;
import ru.weltelor.android.auto.r59.R;

public final class SaveDescClickListener implements View.OnClickListener {
    final SaveQueryDialog owner;
    final RubricParams rubricParams;
    final Params params;
    final DescParams descParams;
    public SaveDescClickListener(SaveQueryDialog owner, RubricParams rubricParams, Params params, DescParams descParams) {
        this.owner = owner;
        this.rubricParams = rubricParams;
        this.params = params;
        this.descParams = descParams;
    }

    @Override
    public void onClick(View view) {
        TextView nameEdit = (TextView) owner.view.findViewById(R.id.et_str_value);
        // The name is trimmed but not checked, so an empty name is passed to AddQueryTask as it
        // is.
        String name = nameEdit.getText().toString().trim();

        QueryRepository queriesManager = App.getQueriesManager();
        // Unlike SaveQueryClickListener, this queues on newSender with no callback
        // passed.
        queriesManager.newSender.sendRequest(new AddQueryTask(queriesManager, name, rubricParams, params, descParams));
        // The dialog closes right after the task is queued, without waiting for the save to
        // finish.
        owner.dialog.dismiss();
    }
}
