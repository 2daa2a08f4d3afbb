/*
 * Hides the accepted ads. ModerationAction.process filters the selection and passes the ids to
 * perform, which shows progress, asks the cars manager to hide them in the fragment's rubric and
 * posts an "Advertise" query with action Hide. Unlike ShowAction there is no quota check, and
 * unlike AdsRemoveAction no confirmation dialog.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.ui.presenters.MyListPresenter;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

public final class HideAction extends ModerationAction
{
    final MyListFragment listFragment;
    
    @Override
    public final int getActionType() {
        // 2 identifies hiding. allowsInactive is not overridden, so inactive ads are filtered out
        // before perform.
        return 2;
    }
    
    @Override
    protected final void perform(final List list) {
        this.listFragment.showProgress();
        final MyListPresenter presenter = this.listFragment.myListPresenter;
        final RubricParams params = this.listFragment.rubricParams;
        if (presenter.view != null) {
            presenter.view.showActionProgress();
        }
        // The list holds the advIds of active ads not pending moderation, in selection order.
        App.getCarsManager().hide(params, list, "MyListPresenter");
        EventBus.getInstance().notifyQuery(new QueryBuilder("Advertise").addParam("Action", "Hide").addParam("Method", "my_list"));
    }
    
    protected HideAction(final MyListFragment listFragment) {
        super(listFragment);
        this.listFragment = listFragment;
    }
}
