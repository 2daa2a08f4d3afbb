/*
 * Action mode for selecting rows in LastQueriesFragment, started by a long tap. It adds one delete
 * item; tapping it copies the adapter's selected positions into the arguments of a
 * ConfirmDialogFragment that targets the list fragment with request code 32, so the answer arrives
 * in that fragment's onActivityResult. The StatusBarActionModeCallback base receives the activity
 * window and the primary_dark color. When the mode ends, the selection is cleared and the toolbar
 * is shown again.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.util.ArrayList;

import ru.weltelor.android.auto.sync.StatusBarActionModeCallback;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.dialogs.ConfirmDialogFragment;

final class QueriesActionModeCallback extends StatusBarActionModeCallback {
    @NonNull
    final LastQueriesFragment fragment;

    QueriesActionModeCallback(@NonNull LastQueriesFragment lastQueriesFragment) {
        this.fragment = lastQueriesFragment;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        super.onCreateActionMode(actionMode, menu);

        MenuItem actionMenuItem = menu.add(0, 1, 0, R.string.ab_my_remove)
                .setIcon(R.drawable.ic_delete_white_24dp);
        MenuItemCompat.setShowAsAction(actionMenuItem, 2);

        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // false tells the action mode that the menu was not changed.
        return false; // Return false if nothing is done
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem actionMenuItem) {
        switch (actionMenuItem.getItemId()) {
            case 1:
                // Remove
                ArrayList<Integer> positions = new ArrayList<>(this.fragment.adapter.getSelected());

                FragmentManager fm = this.fragment.getFragmentManager();

                Bundle args = new Bundle();
                args.putIntegerArrayList("positions", positions);
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(this.fragment.getString(R.string.conf_dialog_title),
                        this.fragment.getString(R.string.conf_dialog_message_queries),
                        args);
                // Request code 32 must match the case in LastQueriesFragment.onActivityResult.
                dialog.setTargetFragment(this.fragment, 32);
                dialog.show(fm, "conf_remove_last");

                // The toolbar is hidden as soon as the dialog opens; the queries change only after
                // the dialog is confirmed.
                this.fragment.actionListener.hideToolbar();
                break;
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        super.onDestroyActionMode(actionMode);
        // Whatever way the mode ends, no rows stay selected and the regular toolbar returns.
        this.fragment.adapter.clearSelection();
        this.fragment.actionListener.showToolbar();
    }

    @NonNull
    @Override
    public final Window getWindow() {
        return this.fragment.getActivity().getWindow();
    }


    @Override
    public final int getActiveColor() {
        return ContextCompat.getColor(this.fragment.getContext(), R.color.primary_dark);
    }
}
