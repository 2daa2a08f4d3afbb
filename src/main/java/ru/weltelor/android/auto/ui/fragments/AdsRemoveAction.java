/*
 * Removes the selected ads after confirmation. perform builds a ConfirmDialogBuilder with an
 * AdsRemoveClickListener that carries the id list and a DismissDialogListener, then shows the
 * dialog it creates.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.app.AlertDialog;

import java.util.List;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.ConfirmDialogBuilder;

public final class AdsRemoveAction extends ModerationAction
{
    final MyListFragment listFragment;
    /**
     * Holds the last shown confirmation dialog; each perform call replaces it.
     */
    AlertDialog dialog;
    
    /**
     * Unlike the base rule, inactive ads are also accepted for removal.
     */
    @Override
    protected final boolean allowsInactive() {
        return true;
    }
    
    @Override
    public final int getActionType() {
        // 4 identifies removal among the action types here: 1 prolong, 2 hide, 3 show.
        return 4;
    }
    
    @Override
    protected final void perform(final List list) {
        final ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this.listFragment.getActivity(), new AdsRemoveClickListener(this, list), new DismissDialogListener(this.listFragment, (byte)0));
        confirmDialogBuilder.setMessage(R.string.conf_dialog_message_ads);
        (this.dialog = confirmDialogBuilder.create()).show();
    }
    
    protected AdsRemoveAction(final MyListFragment listFragment) {
        super(listFragment);
        this.listFragment = listFragment;
    }
}
