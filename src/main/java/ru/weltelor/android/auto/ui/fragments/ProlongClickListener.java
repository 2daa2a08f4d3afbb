/*
 * Sends the prolong request once a period is picked. The tapped index selects the period from the
 * action's periodValues; progress is then shown, the cars manager prolongs the captured ids for
 * that period in the fragment's rubric, an "Advertise" query with action Prolong and the period is
 * posted, and the dialog is dismissed.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.ui.presenters.MyListPresenter;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

final class ProlongClickListener implements DialogInterface.OnClickListener
{
    final ProlongAction action;
    final List ids;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.action.listFragment.showProgress();
        final MyListPresenter presenter = this.action.listFragment.myListPresenter;
        final RubricParams params = this.action.listFragment.rubricParams;
        final List ids = this.ids;
        // n is the index of the tapped item, so it lines up with periodLabels; the Long is unboxed
        // here.
        final long long1 = this.action.periodValues[n];
        if (presenter.view != null) {
            presenter.view.showActionProgress();
        }
        App.getCarsManager().prolong(params, ids, long1, "MyListPresenter");
        EventBus.getInstance().notifyQuery(new QueryBuilder("Advertise").addParam("Action", "Prolong").addNumberParam("Period", Long.valueOf(long1)).addParam("Method", "my_list"));
        // Tapping a single-choice item does not close an AlertDialog by itself, so the dialog is
        // dismissed here.
        dialogInterface.dismiss();
    }
    
    ProlongClickListener(final ProlongAction action, final List ids) {
        this.action = action;
        this.ids = ids;
    }
}
