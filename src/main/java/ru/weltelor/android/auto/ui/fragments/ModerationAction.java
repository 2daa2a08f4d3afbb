package ru.weltelor.android.auto.ui.fragments;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.r59.R;

/**
 * Base for bulk actions. It filters the selection, keeps the accepted ads in
 * fragment.chosenAds, and passes their ids to perform.
 */
public abstract class ModerationAction
{
    final MyListFragment fragment;
    
    protected boolean allowsInactive() {
        return false;
    }
    
    public abstract int getActionType();
    
    protected abstract void perform(final List p0);
    
    public final void process(final Collection collection) {
        final ArrayList<Long> list = new ArrayList<Long>();
        // Cleared on every call, so the subclass quota counts see only this batch.
        this.fragment.chosenAds.clear();
        boolean b = false;
        // Ads pending moderation are skipped and reported with a toast
        for (final AdvShort advShort : (Collection<AdvShort>) collection) {
            b |= advShort.isPendingModeration();
            // Ads pending moderation are always skipped. Inactive ads are skipped too, unless
            // allowsInactive returns true.
            if (advShort.isPendingModeration() || (!this.allowsInactive() && !advShort.isActive())) {
                continue;
            }
            list.add(advShort.advId);
            this.fragment.chosenAds.add(advShort);
        }
        if (b) {
            Toast.makeText(this.fragment.getActivity(), R.string.my_moderate_action_error, Toast.LENGTH_LONG).show();
        }
        // With nothing accepted, perform is not called, though the toast may still have appeared.
        if (list.size() > 0) {
            this.perform(list);
        }
    }
    
    protected ModerationAction(final MyListFragment fragment) {
        this.fragment = fragment;
    }
}
