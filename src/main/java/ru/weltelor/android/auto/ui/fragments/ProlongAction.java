/*
 * Prolongs the accepted ads for a period the user picks. The constructor turns the configured
 * prolong periods into parallel label and value arrays. perform checks that the ads counted
 * against the quota fit within status.limit, and shows a toast with the limit and remaining count
 * if they do not. Otherwise it shows a single-choice dialog of period labels whose tapped index
 * goes to ProlongClickListener; cancelling goes to ProlongCancelListener.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.r59.R;

public final class ProlongAction extends ModerationAction
{
    final MyListFragment listFragment;
    AlertDialog dialog;
    /**
     * Parallel to periodValues: periodLabels[i] is shown in the dialog and periodValues[i] is the
     * period sent for that choice.
     */
    private String[] periodLabels;
    Long[] periodValues;
    
    @Override
    public final int getActionType() {
        return 1;
    }
    
    @Override
    protected final void perform(final List list) {
        // Count the ads that would take a new slot of the quota
        int n = 0;
        for (final AdvShort advShort : (Collection<AdvShort>) this.fragment.chosenAds) {
            int n2 = n;
            // An ad is counted unless it is both visible and a draft. Example: three chosen ads,
            // one of them a visible draft, give n = 2.
            if (!advShort.visible || !advShort.isDraft()) {
                n2 = n + 1;
            }
            n = n2;
        }
        // Only going over the limit fails. Example: n = 2 with active 8 and limit 10 gives 10,
        // which is allowed; n = 3 gives 11 and shows the toast.
        if (n + this.listFragment.status.active > this.listFragment.status.limit) {
            Toast.makeText(this.listFragment.getActivity(), this.listFragment.getString(R.string.my_info_error, new Object[] { Long.valueOf(this.listFragment.status.limit), MyListFragment.getAdsCountText(this.listFragment, this.listFragment.status.limit - this.listFragment.status.active) }), Toast.LENGTH_LONG).show();
        }
        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.listFragment.getActivity());
            builder.setTitle(R.string.my_prolong_dialog_title);
            // -1 leaves no item preselected, so the first tap is the choice.
            builder.setSingleChoiceItems((CharSequence[])this.periodLabels, -1, (DialogInterface.OnClickListener)new ProlongClickListener(this, list));
            builder.setOnCancelListener((DialogInterface.OnCancelListener)new ProlongCancelListener(this));
            (this.dialog = builder.create()).show();
        }
    }
    
    public ProlongAction(final MyListFragment listFragment) {
        super(listFragment);
        this.listFragment = listFragment;
        Map<String, String> periods;
        // A null config gives empty arrays, so the dialog lists no periods.
        if ((periods = App.getConfigHolder().getPeriodsProlong()) == null) {
            periods = new HashMap<String, String>();
        }
        this.periodLabels = new String[periods.size()];
        this.periodValues = new Long[periods.size()];
        int n = 0;
        final Iterator<Map.Entry<String, String>> iterator = periods.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, String> entry = iterator.next();
            this.periodLabels[n] = entry.getValue();
            // Each key must parse as a long, or Long.valueOf throws NumberFormatException and
            // construction fails; the array order follows the map's iteration order.
            this.periodValues[n] = Long.valueOf(entry.getKey());
            ++n;
        }
    }
}
