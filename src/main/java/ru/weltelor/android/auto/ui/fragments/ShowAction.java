/*
 * Makes the accepted hidden ads visible again. perform counts the chosen ads that are not visible
 * and adds status.active; going over status.limit shows a toast with the limit and the remaining
 * count. Otherwise it shows progress, asks the cars manager to show the ids in the fragment's
 * rubric and posts an "Advertise" query with action Show.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.Toast;

import java.util.Collection;
import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.presenters.MyListPresenter;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

public final class ShowAction extends ModerationAction
{
    final MyListFragment listFragment;
    
    @Override
    public final int getActionType() {
        return 3;
    }
    
    @Override
    protected final void perform(final List list) {
        // Count the hidden ads that would become visible
        int n = 0;
        // Iterates chosenAds, which process fills with the same ads whose ids make up the list, in
        // the same order.
        for (final AdvShort advShort : (Collection<AdvShort>) this.fragment.chosenAds) {
            int n2 = n;
            if (!advShort.visible) {
                n2 = n + 1;
            }
            n = n2;
        }
        // Example: 2 hidden ads with active 9 and limit 10 give 11, which is over the limit, so
        // the toast shows 10 and the count text for 10 - 9 = 1, and no request is sent.
        if (n + this.listFragment.status.active > this.listFragment.status.limit) {
            Toast.makeText(this.listFragment.getActivity(), this.listFragment.getString(R.string.my_info_error, new Object[] { Long.valueOf(this.listFragment.status.limit), MyListFragment.getAdsCountText(this.listFragment, this.listFragment.status.limit - this.listFragment.status.active) }), Toast.LENGTH_LONG).show();
        }
        else {
            this.listFragment.showProgress();
            final MyListPresenter presenter = this.listFragment.myListPresenter;
            final RubricParams params = this.listFragment.rubricParams;
            if (presenter.view != null) {
                presenter.view.showActionProgress();
            }
            App.getCarsManager().show(params, list, "MyListPresenter");
            EventBus.getInstance().notifyQuery(new QueryBuilder("Advertise").addParam("Action", "Show").addParam("Method", "my_list"));
        }
    }
    
    protected ShowAction(final MyListFragment listFragment) {
        super(listFragment);
        this.listFragment = listFragment;
    }
}
