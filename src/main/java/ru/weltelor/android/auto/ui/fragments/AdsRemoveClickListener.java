/*
 * Runs the removal when the confirmation dialog's button is pressed. It shows progress on the
 * fragment and on the presenter's view, asks the cars manager to remove the captured ids within
 * the fragment's rubric params, and posts an "Advertise" query with action Remove, rubric,
 * subrubric and method my_list.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.ui.presenters.MyListPresenter;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

final class AdsRemoveClickListener implements DialogInterface.OnClickListener
{
    final AdsRemoveAction action;
    /**
     * Ids built by ModerationAction.process, which keeps ads not pending moderation and, because
     * removal allows inactive ads, keeps inactive ones too.
     */
    final List ids;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.action.listFragment.showProgress();
        final MyListPresenter presenter = this.action.listFragment.myListPresenter;
        final RubricParams params = this.action.listFragment.rubricParams;
        final List ids = this.ids;
        if (presenter.view != null) {
            presenter.view.showActionProgress();
        }
        // The "MyListPresenter" tag matches the tag that HideAction, ShowAction and
        // ProlongClickListener pass with their requests.
        App.getCarsManager().remove(params, ids, "MyListPresenter");
        EventBus.getInstance().notifyQuery(new QueryBuilder("Advertise").addParam("Action", "Remove").addParam("Rubric", params.rubric).addParam("Subrubric", params.subrubric).addParam("Method", "my_list"));
    }
    
    AdsRemoveClickListener(final AdsRemoveAction action, final List ids) {
        this.action = action;
        this.ids = ids;
    }
}
